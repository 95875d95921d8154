/*
 * Static price tables read from text files in the working directory and shared by every order
 * type. initialize must run once before any lookup. It creates zones A to D, then loads
 * destinations, parcel air and sea charges, mail charges and greeting card rates, and finally the
 * per-country parcel weight limits, which need the destination lists to find each country's zone.
 * The calculate methods locate the zone that lists a destination, apply any weight limit, and
 * delegate the charge to Zone. Any read or parse failure during loading prints the stack trace and
 * ends the program.
 */
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * Loads up all possible destinations, prices and parcel and mail weights.
 * This class also provides static methods to calculate prices of parcel or
 * mail for different destinations and weights, thus isolating that logic.
 */
public class PriceDatabase {

    // maps zone letters to each Zone object (A, B, C, D)
    private static Map<String, Zone> zones = new HashMap<>();
    /**
     * Flat prices and maximum weights in kilograms for the two kinds of greeting card, set from
     * their files.
     */
    private static double greetingCardCost;
    private static double specialGreetingCardCost;
    private static double greetingCardMaxWeight;
    private static double specialGreetingCardMaxWeight;

    public static void initialize() {
        // create 4 zone objects
        zones.put("A", new Zone("A"));
        zones.put("B", new Zone("B"));
        zones.put("C", new Zone("C"));
        zones.put("D", new Zone("D"));
        
        PriceDatabase.initializeDestinations();
        PriceDatabase.initializeParcelAirCharges();
        PriceDatabase.initializeParcelSeaCharges();
        PriceDatabase.initializeMailCharges();
        PriceDatabase.initializeGreetingCardCharges();

        // initialize the max weight limits for each country
        PriceDatabase.initializeMaxParcelAirWeights();
        PriceDatabase.initializeMaxParcelSeaWeights();
    }

    public static List<String> getDestinations() {
        List<String> result = new ArrayList<>();
        // Concatenates every zone's destinations into a new list; its order follows HashMap
        // iteration, so callers sort it themselves.
        Iterator<Map.Entry<String, Zone>> it = zones.entrySet().iterator();
        while (it.hasNext()) {
            Zone zone = it.next().getValue();
            result.addAll(zone.getDestinations());
        }
        return result;
    }

    public static double calculateParcelPriceByAir(String destination, double weight) throws Exception {
        Zone zone = findZoneOfDestination(destination);
        // A limit of zero is read as no air service to that country; otherwise a heavier parcel is
        // refused with the limit shown in grams, such as 2.0 kg printed as 2000.0g.
        double maxWeight = zone.getDestinationParcelAirMaxWeight(destination);
        if (maxWeight == 0) {
            throw new Exception("No service for this weight of parcel to " + destination);
        }
        if (weight > maxWeight) {
            throw new Exception("Parcel cannot be > " + maxWeight * 1000 + "g.");
        }
        // Only after both checks pass does the zone compute the air charge from the weight.
        return zone.calculateParcelAirCharge(weight);
    }

    public static double calculateParcelPriceBySea(String destination, double weight) throws Exception {
        Zone zone = findZoneOfDestination(destination);
        // Same checks as by air, against the sea weight limit.
        double maxWeight = zone.getDestinationParcelSeaMaxWeight(destination);
        if (maxWeight == 0) {
            throw new Exception("No service for this weight of parcel to " + destination);
        }
        if (weight > maxWeight) {
            throw new Exception("Parcel cannot be > " + maxWeight * 1000 + "g.");
        }
        return zone.calculateParcelSeaCharge(weight);
    }

    public static double calculateMailPrice(String destination, double weight) throws Exception {
        Zone zone = findZoneOfDestination(destination);
        // No weight limit is checked here; the whole charge comes from the zone's mail table.
        return zone.calculateMailCharge(weight);
    }

    /**
     * Return the flat cost of a normal greeting card, rejecting cards
     * heavier than the maximum weight.
     */
    public static double calculateGreetingCardPrice(double weight) throws Exception {
        // A card exactly at the maximum weight is accepted; only heavier ones throw.
        if (weight > greetingCardMaxWeight) {
            throw new Exception("The maximum weight of a greeting card is " + greetingCardMaxWeight + " kg.");
        }
        return greetingCardCost;
    }

    /**
     * Return the flat cost of a special (Nov/Dec) greeting card, rejecting
     * cards heavier than the maximum weight.
     */
    public static double calculateSpecialGreetingCardPrice(double weight) throws Exception {
        if (weight > specialGreetingCardMaxWeight) {
            throw new Exception("The maximum weight of a greeting card is " + specialGreetingCardMaxWeight + " kg.");
        }
        return specialGreetingCardCost;
    }

    private static void initializeGreetingCardCharges() {
        try {
            // -------------------------------------
            // initialize normal greeting card costs
            // -------------------------------------
            Scanner inFile = new Scanner(new File("PriceGreetingCard.txt"));
            // Each file holds a COST line, then a MAX_WEIGHT line; stripping the keyword leaves
            // the number, and parseDouble ignores the surrounding whitespace.
            greetingCardCost = Double.parseDouble(inFile.nextLine().replace("COST ", ""));
            greetingCardMaxWeight = Double.parseDouble(inFile.nextLine().replace("MAX_WEIGHT", ""));
            inFile.close();

            // -----------------------------------------------
            // initialize special (Nov/Dec) greeting card costs
            // -----------------------------------------------
            inFile = new Scanner(new File("PriceGreetingCardSeasonal.txt"));
            specialGreetingCardCost = Double.parseDouble(inFile.nextLine().replace("COST ", ""));
            specialGreetingCardMaxWeight = Double.parseDouble(inFile.nextLine().replace("MAX_WEIGHT", ""));
            inFile.close();

        } catch (Exception e) {
            // Exiting here means a missing or malformed greeting card file stops the program
            // before the window opens.
            e.printStackTrace(System.out);
            System.exit(0);
        }
    }

    /**
     * Load the mail charges of each zone listed in the mail price file.
     */
    private static void initializeMailCharges() {
        try {
            Scanner inFile = new Scanner(new File("PriceMail.txt"));
            while (inFile.hasNextLine()) {
                String line = inFile.nextLine();
                // A record begins with a #N line giving the count, followed by the zone letter on
                // its own line and then N pairs of numbers read token by token.
                if (line.startsWith("#")) {
                    int numberOfRecords = Integer.parseInt(line.replace("#", ""));
                    // A letter not in zones gives null here, and the add call then throws, which
                    // ends the program.
                    Zone zone = zones.get(inFile.nextLine());
                    for (int i = 0; i < numberOfRecords; i++) {
                        // Each pair is passed to Zone as read; the leftover end-of-line text is
                        // later consumed by nextLine and skipped because it lacks the # marker.
                        zone.addMailCharge(inFile.nextDouble(), inFile.nextDouble());
                    }
                }
            }
            inFile.close();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(0);
        }
    }

    /**
     * Linear scan over the zones; returns null when no zone lists the destination.
     */
    private static Zone findZoneOfDestination(String destination) {
        Iterator<Map.Entry<String, Zone>> it = zones.entrySet().iterator();
        while (it.hasNext()) {
            Zone zone = it.next().getValue();
            if (zone.containsDestination(destination)) {
                return zone;
            }
        }
        return null;
    }

    public static String findMailDeliveryTypeOfDestination(String destination) {
        Zone zone = findZoneOfDestination(destination);
        if (zone.getLetter().equalsIgnoreCase("B")) {
            return "AP";
        } else {
            return "RW";
        }
    }

    private static void initializeMaxParcelAirWeights() {
        try {
            Scanner inFile = new Scanner(new File("WeightParcelAir.txt"));
            while (inFile.hasNextLine()) {
                // Each line is a country and its limit separated by a tab; a line without a tab
                // makes tokens[1] throw, which ends the program through the catch.
                String[] tokens = inFile.nextLine().split("\t");
                String country = tokens[0];
                double maxWeight = Double.parseDouble(tokens[1]);
                Zone zone = findZoneOfDestination(country);
                // Countries listed in no zone are skipped quietly, so this file may name more
                // countries than Destination.txt.
                if (zone != null) {
                    zone.setMaxParcelAirWeight(country, maxWeight);
                }
            }
            inFile.close();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(0);
        }
    }

    private static void initializeMaxParcelSeaWeights() {
        try {
            Scanner inFile = new Scanner(new File("WeightParcelSea.txt"));
            while (inFile.hasNextLine()) {
                String[] tokens = inFile.nextLine().split("\t");
                String country = tokens[0];
                double maxWeight = Double.parseDouble(tokens[1]);
                Zone zone = findZoneOfDestination(country);
                if (zone != null) {
                    zone.setMaxParcelSeaWeight(country, maxWeight);
                }
            }
            inFile.close();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(0);
        }
    }

    private static void initializeParcelAirCharges() {
        try {
            Scanner inFile = new Scanner(new File("PriceParcelAir.txt"));
            while (inFile.hasNextLine()) {
                String line = inFile.nextLine();
                if (line.startsWith("#")) {
                    // Same #N and zone letter framing as the mail file, but each parcel record
                    // also has one extra pair after the N pairs, stored as the zone's extra weight
                    // charge.
                    int numberOfRecords = Integer.parseInt(line.replace("#", ""));
                    Zone zone = zones.get(inFile.nextLine());
                    for (int i = 0; i < numberOfRecords; i++) {
                        zone.addParcelAirCharge(inFile.nextDouble(), inFile.nextDouble());
                    }
                    zone.setParcelAirExtraWeightCharge(inFile.nextDouble(), inFile.nextDouble());
                }
            }
            inFile.close();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(0);
        }
    }

    private static void initializeParcelSeaCharges() {
        try {
            Scanner inFile = new Scanner(new File("PriceParcelSea.txt"));
            while (inFile.hasNextLine()) {
                String line = inFile.nextLine();
                if (line.startsWith("#")) {
                    int numberOfRecords = Integer.parseInt(line.replace("#", ""));
                    Zone zone = zones.get(inFile.nextLine());
                    for (int i = 0; i < numberOfRecords; i++) {
                        zone.addParcelSeaCharge(inFile.nextDouble(), inFile.nextDouble());
                    }
                    zone.setParcelSeaExtraWeightCharge(inFile.nextDouble(), inFile.nextDouble());
                }
            }
            inFile.close();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(0);
        }
    }

    private static void initializeDestinations() {
        try {
            Scanner inFile = new Scanner(new File("Destination.txt"));
            while (inFile.hasNextLine()) {
                String line = inFile.nextLine();
                if (line.startsWith("#")) {
                    // Here the N records are whole lines, each one a destination name, so names
                    // may contain spaces.
                    int numberOfRecords = Integer.parseInt(line.replace("#", ""));
                    Zone zone = zones.get(inFile.nextLine());
                    for (int i = 0; i < numberOfRecords; i++) {
                        zone.addDestination(inFile.nextLine());
                    }
                }
            }
            inFile.close();
        } catch (Exception e) {
            e.printStackTrace(System.out);
            System.exit(0);
        }
    }
}
