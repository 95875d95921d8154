/**
 * One stamp in the cart: its weight in kilograms, its destination and a type label such as
 * "Parcel Air". Each kind of order prices itself from PriceDatabase.
 */
public abstract class Order {

    private double weight;
    private String destination;
    private String type;

    public Order(double weight, String destination) {
        this.weight = weight;
        this.destination = destination;
    }

    public double getWeight() {
        return weight;
    }

    public String getDestination() {
        return destination;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public abstract double calculatePrice() throws Exception;
}
