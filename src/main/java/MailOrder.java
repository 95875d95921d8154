/**
 * Air letter order priced by PriceDatabase from its destination's zone and weight. The constructor
 * stores a zone-derived label, AP for zone B and RW for any other zone, which toString prints in
 * place of the country. toString also shows the weight in grams and exits the program if pricing
 * fails.
 */
class MailOrder extends Order {

    // Mail order is to an AP or RW country.
    private String destinationType;      

    public MailOrder(double weight, String destination) {
        super(weight, destination);
        this.setType("Letter Air");
        destinationType = PriceDatabase.findMailDeliveryTypeOfDestination(destination);
    }

    @Override
    public double calculatePrice() throws Exception {
        return PriceDatabase.calculateMailPrice(this.getDestination(), this.getWeight());
    }

    @Override
    public String toString() {
        String string = "";
        string += "Type: Letter Air\n";
        string += "Destination: " + destinationType + "\n";
        string += "Weight: " + this.getWeight() * 1000 + "g\n";
        try {
            string += "Price: $" + String.format("%.2f", this.calculatePrice());
        } catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(0);
        }
        return string;
    }
}
