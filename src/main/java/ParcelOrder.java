/**
 * Parcel order sent by air or by sea, with the choice fixed at construction; it selects both the
 * type label and which PriceDatabase rate is used. Pricing checks the destination's maximum parcel
 * weight for that mode before charging by zone, so an overweight or unserved parcel throws with a
 * message. toString lists type, country, grams and price, and ends the program if pricing throws.
 */
class ParcelOrder extends Order {

    // Whether the parcel is being delivered by air (other than sea)
    private boolean byAir;

    public ParcelOrder(double weight, String destination, boolean byAir) {
        super(weight, destination);
        this.byAir = byAir;
        if (byAir) {
            this.setType("Parcel Air");
        } else {
            this.setType("Parcel Sea");
        }
    }

    public boolean isByAir() {
        return byAir;
    }

    @Override
    public double calculatePrice() throws Exception {
        if (byAir) {
            return PriceDatabase.calculateParcelPriceByAir(this.getDestination(), this.getWeight());
        } 
        else {
            return PriceDatabase.calculateParcelPriceBySea(this.getDestination(), this.getWeight());
        }
    }

    @Override
    public String toString() {
        String string = "";
        string += "Type: " + this.getType() + "\n";
        string += "Destination: " + this.getDestination() + "\n";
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
