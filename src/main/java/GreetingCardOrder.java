/**
 * Greeting card stamp order whose price is a flat cost from PriceDatabase. The normal or special
 * (Nov/Dec) rate is chosen by the flag fixed at construction, and weight only decides whether the
 * card is refused. toString builds a receipt block with the weight shown in grams, so 0.5 kg
 * prints as 500.0g, and it ends the whole program if pricing fails.
 */
class GreetingCardOrder extends Order {

    private boolean special;   // if it is special or not

    public GreetingCardOrder(double weight, String destination, boolean isSpecial) {
        super(weight, destination);
        this.setType("Greeting Card");
        this.special = isSpecial;
    }

    public boolean isSpecial() {
        return special;
    }

    @Override
    public double calculatePrice() throws Exception {
        if (!special) {
            return PriceDatabase.calculateGreetingCardPrice(this.getWeight());
        } else {
            return PriceDatabase.calculateSpecialGreetingCardPrice(this.getWeight());
        }
    }

    @Override
    public String toString() {
        String string = "";
        string += "Type: " + this.getType() + "\n";
        if (special) {
            string += "Nov/Dec: YES\n";
        } else {
            string += "Nov/Dec: NO\n";
        }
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
