/*
 * Holds the orders added from the stamp dialog in insertion order and turns them into totals and
 * an invoice file. calculateTotal sums each order's current price. print writes a timestamp-named
 * text file with a subtotal line for each kind of stamp present, the grand total, and then every
 * order's own toString block. Prices are recomputed from PriceDatabase each time rather than
 * stored.
 */
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * So user can put stamps to purchase in the cart for checking out later.
 */
public class ShoppingCart {

    private List<Order> orders;

    public ShoppingCart() {
        orders = new ArrayList<>();
    }

    /**
     * Returns a fresh array copy, so changing it does not change the cart; its indexes match those
     * removeOrder takes.
     */
    public Order[] getOrders() {
        Order[] ordersArray = new Order[orders.size()];
        ordersArray = orders.toArray(ordersArray);
        return ordersArray;
    }

    public void addOrder(Order order) {
        orders.add(order);
    }

    /**
     * An order whose price throws ends the whole program rather than being skipped.
     */
    public double calculateTotal() {
        double total = 0;
        for (Order order : orders) {
            try {
                total += order.calculatePrice();
            } catch (Exception e) {
                e.printStackTrace(System.out);
                System.exit(0);
            }
        }
        return total;
    }

    /**
     * The index is into insertion order, as in getOrders; an out-of-range index throws from the
     * list.
     */
    public void removeOrder(int selectedIndex) {
        orders.remove(selectedIndex);
    }

    /**
     * Write an invoice text file containing purchase data. Returns false when it could not be written.
     */
    public boolean print() {
        try {
            // generate a file with the timestamp
            Date date = new Date();
            // The file is named after the current time, with colons replaced by dashes because
            // colons are not allowed in Windows file names; two prints within the same second
            // overwrite the same file.
            PrintWriter pw = new PrintWriter(new FileWriter(date.toString().replace(":", "-") + ".txt"));

            // print the time
            pw.println("Invoice on " + date.toString());
            pw.println("------------------------------------------------------");

            // calculate subtotals of parcel by air, mail by air, etc
            int parcelAirOrdersCount = 0;
            int parcelSeaOrdersCount = 0;
            int mailOrdersCount = 0;
            int greetingCardOrdersCount = 0;
            int specialGreetingCardOrdersCount = 0;

            double parcelAirOrdersSubTotal = 0;
            double parcelSeaOrdersSubTotal = 0;
            double mailOrdersSubTotal = 0;
            double greetingCardOrdersSubTotal = 0;
            double specialGreetingCardOrdersSubTotal = 0;

            // this loop counts the quantities of the different kinds of stamps
            for (Order order : orders) {
                if (order instanceof ParcelOrder) {
                    ParcelOrder parcelOrder = (ParcelOrder) order;
                    if (parcelOrder.isByAir()) {
                        parcelAirOrdersCount++;
                        parcelAirOrdersSubTotal += parcelOrder.calculatePrice();
                    }
                    else {
                        parcelSeaOrdersCount++;
                        parcelSeaOrdersSubTotal += parcelOrder.calculatePrice();
                    }
                } 
                else if (order instanceof MailOrder) {
                    mailOrdersCount++;
                    mailOrdersSubTotal += order.calculatePrice();
                } 
                else if (order instanceof GreetingCardOrder) {
                    GreetingCardOrder cardOrder = (GreetingCardOrder) order;
                    if (cardOrder.isSpecial()) {
                        specialGreetingCardOrdersCount++;
                        specialGreetingCardOrdersSubTotal += cardOrder.calculatePrice();
                    } 
                    else {
                        greetingCardOrdersCount++;
                        greetingCardOrdersSubTotal += cardOrder.calculatePrice();
                    }
                }
            }

            // now print the formatted information
            if (parcelAirOrdersCount > 0) pw.printf("%-30s%5s\n", "Parcel Air * " + parcelAirOrdersCount, String.format("%.2f", parcelAirOrdersSubTotal));
            // Kinds with no orders get no line; the label is left-aligned in 30 characters and the
            // amount right-aligned in at least 5, so two air parcels at 10.50 print as Parcel Air
            // * 2 followed by 21.00.
            if (parcelSeaOrdersCount > 0) pw.printf("%-30s%5s\n", "Parcel Sea * " + parcelSeaOrdersCount, String.format("%.2f", parcelSeaOrdersSubTotal));
            if (mailOrdersCount > 0) pw.printf("%-30s%5s\n", "Letter Air * " + mailOrdersCount, String.format("%.2f", mailOrdersSubTotal));
            if (specialGreetingCardOrdersCount > 0) pw.printf("%-30s%5s\n", "Greeting card (Nov/Dec) * " + specialGreetingCardOrdersCount, String.format("%.2f", specialGreetingCardOrdersSubTotal));
            if (greetingCardOrdersCount > 0) pw.printf("%-30s%5s\n", "Greeting card (normal) * " + greetingCardOrdersCount, String.format("%.2f", greetingCardOrdersSubTotal));

            pw.println();

            // The total is priced again over all orders by calculateTotal rather than summed from
            // the subtotals above.
            pw.printf("%-30s%5s\n", "Total", String.format("%.2f", this.calculateTotal()));
            pw.println("------------------------------------------------------");

            // Now print the detailed list of stamps in the cart
            pw.println("List of stamps");
            for (Order order : orders) {
                pw.println("-------------------");
                pw.println(order.toString());
            }
            pw.close();
            // PrintWriter hides write errors, so checkError after close is what reports a failed
            // write as false.
            return !pw.checkError();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            // A file that cannot be opened, or a pricing exception in the loop, ends here with
            // false rather than exiting.
            return false;
        }
    }
}
