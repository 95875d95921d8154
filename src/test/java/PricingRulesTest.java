/*
 * Checks pricing directly against Zone and the static PriceDatabase, with no window involved. Each
 * price is asserted exactly, with a delta of 0, and each refusal goes through assertRefused, which
 * requires an exception whose message matches word for word.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The pricing rules that the jobs rest on: Zone's weight bands and PriceDatabase's limits, with the
 * data files shipped at the root.
 */
public class PricingRulesTest {

    /**
     * PriceDatabase is static, so its tables are loaded once, before any test calls its methods.
     */
    @BeforeClass
    public static void loadPrices() {
        PriceDatabase.initialize();
    }

    /**
     * Passes only when price() throws with exactly this message; fail throws an AssertionError,
     * which is not an Exception, so a call that wrongly succeeds is not swallowed by the catch
     * below.
     */
    private static void assertRefused(String message, Pricing pricing) {
        try {
            pricing.price();
            fail("priced, expected: " + message);
        } catch (Exception e) {
            assertEquals(message, e.getMessage());
        }
    }

    /**
     * Lets each check be a lambda that throws the checked Exception the pricing methods declare,
     * which Runnable or Supplier could not.
     */
    private interface Pricing {
        double price() throws Exception;
    }

    @Test
    public void parcelBandsIncludeTheirUpperEdgeAndAddOnlyWholeStepsAboveTheTop() {
        // Built by hand, so this test does not depend on the data files.
        Zone zone = new Zone("A");
        // Added out of order: the zone keeps its bands sorted by weight.
        zone.addParcelAirCharge(1.0, 15);
        zone.addParcelAirCharge(0.5, 10);
        // Above the top band of 1.0 kg, each whole 0.5 kg step adds 3.
        zone.setParcelAirExtraWeightCharge(0.5, 3);
        assertEquals(10, zone.calculateParcelAirCharge(0.5), 0);
        assertEquals(15, zone.calculateParcelAirCharge(0.51), 0);
        assertEquals(15, zone.calculateParcelAirCharge(1.0), 0);
        assertEquals(18, zone.calculateParcelAirCharge(1.5), 0);
        // 2.2 kg is 1.2 kg over the top band, which is two whole steps; the part step is not
        // charged, so 15 + 2 * 3 = 21.
        assertEquals(21, zone.calculateParcelAirCharge(2.2), 0);
    }

    @Test
    public void letterBandsStopAtTheTopBand() throws Exception {
        assertEquals(2.20, PriceDatabase.calculateMailPrice("Canada", 0.05), 0);
        assertEquals(8.50, PriceDatabase.calculateMailPrice("Canada", 0.5), 0);
        // The refusal message states the limit in grams: 0.5 kg appears as 500.0g.
        assertRefused("Letter cannot be > 500.0g.", () -> PriceDatabase.calculateMailPrice("Canada", 0.51));
    }

    @Test
    public void parcelsAreRefusedOverTheDestinationMaximumOrWhereItIsZero() throws Exception {
        assertEquals(33.00, PriceDatabase.calculateParcelPriceByAir("Switzerland", 2.0), 0);
        assertRefused("Parcel cannot be > 20000.0g.", () -> PriceDatabase.calculateParcelPriceByAir("Switzerland", 20.5));
        assertRefused("Parcel cannot be > 30000.0g.", () -> PriceDatabase.calculateParcelPriceBySea("Kenya", 30.5));
        // This refusal comes at 1 kg, well under any weight limit.
        assertRefused("No service for this weight of parcel to Switzerland",
                () -> PriceDatabase.calculateParcelPriceBySea("Switzerland", 1));
    }

    @Test
    public void greetingCardsHaveAFlatCostUpToTheirOwnMaximum() throws Exception {
        assertEquals(1.70, PriceDatabase.calculateGreetingCardPrice(0.05), 0);
        assertRefused("The maximum weight of a greeting card is 0.05 kg.", () -> PriceDatabase.calculateGreetingCardPrice(0.06));
        assertEquals(1.40, PriceDatabase.calculateSpecialGreetingCardPrice(0.1), 0);
        assertRefused("The maximum weight of a greeting card is 0.1 kg.", () -> PriceDatabase.calculateSpecialGreetingCardPrice(0.11));
    }
}
