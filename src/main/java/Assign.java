/**
 * Loads the price tables, then opens the stamp-selling window.
 */
public class Assign {

    public static void main(String[] args) {
        PriceDatabase.initialize();
        StampSellingMachine machine = new StampSellingMachine();
        machine.setVisible(true);
    }
}
