/*
 * Holds one zone's destination countries and three weight-banded price tables (air parcel, sea
 * parcel, mail), plus a per-unit surcharge for parcels heavier than the top air or sea band. The
 * add methods build each table and keep it sorted. The calculate methods walk a table to price a
 * weight, and the per-destination getters give each country's parcel weight limits. Charges and
 * surcharges must be loaded before pricing, and destinations added before their limits are set.
 */
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Zone 
{
	/*
	 * ======================================
	 * 1. Entities
	 * ======================================
	 */
	private String letter;
	private List<Country> destinations;
	/**
	 * Bands are sorted ascending by upper weight limit. Each cost covers weights above the
	 * previous band's limit, up to and including its own.
	 */
	private List<Charge> parcelAirCharges;
	private List<Charge> parcelSeaCharges;
	private List<Charge> mailCharges;
	/**
	 * Surcharge beyond the heaviest air band: weight is the unit size and cost is the price per
	 * whole unit. It must be set before any parcel exceeds the top band.
	 */
	private Charge parcelAirExtraWeightCharge;
	private Charge parcelSeaExtraWeightCharge;
	
	/*
	 * ======================================
	 * 2. Constructor
	 * ======================================
	 */
	public Zone(String letter)
	{
		this.letter = letter;
		this.destinations = new ArrayList<Country>();
		this.parcelAirCharges = new ArrayList<Charge>();
		this.parcelSeaCharges = new ArrayList<Charge>();
		this.mailCharges = new ArrayList<Charge>();
	}
	
	/*
	 * ======================================
	 * 3. Logic
	 * ======================================
	 */
	/*
	 * ======================================
	 * 3.1 Calculate Charge (Parcel, Air)
	 * ======================================
	 */
	public double calculateParcelAirCharge(double weight)
	{
		double cost = 0;
		// The first band whose range (previous limit, own limit] holds the weight wins. If none
		// does, the last band is used, so heavier parcels start from the top band price. A weight
		// of 0 or less matches no range and also gets the last band.
		for(int i = 0 ; i < this.parcelAirCharges.size() ; i++)
		{
			Charge charge = this.parcelAirCharges.get(i);
			double lowerBoundWeight = 0;
			double higherBoundWeight = charge.weight;
			if(i > 0)
				lowerBoundWeight = this.parcelAirCharges.get(i - 1).weight;
			if((weight > lowerBoundWeight && weight <= higherBoundWeight) || i + 1 == this.parcelAirCharges.size())
			{
				cost = charge.cost;
				break;
			}
		}
		
		// Example: bands 0.5→10 and 1.0→15, extra (0.5, 4). Weight 2.2 matches no band, so cost is
		// 15. The excess 1.2 / 0.5 = 2.4 truncates to 2 units, adding 8 for 23. An empty table
		// makes this get(-1) throw.
		if(weight > this.parcelAirCharges.get(this.parcelAirCharges.size() - 1).weight)
		{
			double exceededWeight = weight - this.parcelAirCharges.get(this.parcelAirCharges.size() - 1).weight;
			cost += (int)(exceededWeight / this.parcelAirExtraWeightCharge.weight) * this.parcelAirExtraWeightCharge.cost;
		}
		
		return cost;
	}
	
	/*
	 * ======================================
	 * 3.2 Calculate Charge (Parcel, Sea)
	 * ======================================
	 */
	public double calculateParcelSeaCharge(double weight)
	{
		// Same banding and surcharge rule as the air calculation, applied to the sea table and sea
		// surcharge.
		double cost = 0;
		for(int i = 0 ; i < this.parcelSeaCharges.size() ; i++)
		{
			Charge charge = this.parcelSeaCharges.get(i);
			double lowerBoundWeight = 0;
			double higherBoundWeight = charge.weight;
			if(i > 0)
				lowerBoundWeight = this.parcelSeaCharges.get(i - 1).weight;
			if((weight > lowerBoundWeight && weight <= higherBoundWeight) || i + 1 == this.parcelSeaCharges.size())
			{
				cost = charge.cost;
				break;
			}
		}
		
		if(weight > this.parcelSeaCharges.get(this.parcelSeaCharges.size() - 1).weight)
		{
			double exceededWeight = weight - this.parcelSeaCharges.get(this.parcelSeaCharges.size() - 1).weight;
			cost += (int)(exceededWeight / this.parcelSeaExtraWeightCharge.weight) * this.parcelSeaExtraWeightCharge.cost;
		}
		
		return cost;
	}
	
	/*
	 * ======================================
	 * 3.3 Calculate Charge (Mail)
	 * ======================================
	 * Raises exception if the weight of letter has exceeded the allowed weight
	 */
	public double calculateMailCharge(double weight) throws Exception
	{
		// Unlike parcels there is no fallback band: a cost is returned only for a weight inside
		// some band.
		for(int i = 0 ; i < this.mailCharges.size() ; i++)
		{
			Charge charge = this.mailCharges.get(i);
			double lowerBoundWeight = 0;
			double higherBoundWeight = charge.weight;
			if(i > 0)
				lowerBoundWeight = this.mailCharges.get(i - 1).weight;
			
			if(weight > lowerBoundWeight && weight <= higherBoundWeight)
				return charge.cost;
		}
		
		// Reached for weights above the top band or at or below 0. The limit is shown in grams,
		// e.g. a top band of 0.5 reads "Letter cannot be > 500.0g.". An empty table throws
		// IndexOutOfBoundsException from get instead.
		throw new Exception("Letter cannot be > " + (this.mailCharges.get(this.mailCharges.size() - 1).weight * 1000.0) + "g.");
	}
	
	/**
	 * Uses a case-insensitive match on the first country with that name. Returns 0 both for an
	 * unknown destination and for one whose limit was never set.
	 */
	public double getDestinationParcelAirMaxWeight(String destination)
	{
		for(Country country : this.destinations)
		{
			if(country.name.equalsIgnoreCase(destination))
				return country.maxParcelAirWeight;
		}
		
		return 0;
	}
	
	public double getDestinationParcelSeaMaxWeight(String destination)
	{
		for(Country country : this.destinations)
		{
			if(country.name.equalsIgnoreCase(destination))
				return country.maxParcelSeaWeight;
		}
		
		return 0;
	}
	
	/*
	 * ======================================
	 * 3.4 Does it contain given destination?
	 * ======================================
	 */
	public boolean containsDestination(String destination)
	{
		for(Country country : this.destinations)
		{
			if(country.name.equalsIgnoreCase(destination))
				return true;
		}
		
		return false;
	}
	
	/*
	 * ======================================
	 * 3.5 Add Destination
	 * ======================================
	 */
	public void addDestination(String destination)
	{
		// There is no duplicate check, and lookups and setters only ever see the first entry of a
		// repeated name.
		this.destinations.add(new Country(destination));
	}
	
	/*
	 * ======================================
	 * 3.6 Add Air Parcel Charge
	 * ======================================
	 */
	public void addParcelAirCharge(double weight, double cost)
	{
		this.parcelAirCharges.add(new Charge(weight, cost));
		// Re-sorting after each add keeps the ascending order the band search relies on. The sort
		// is stable, so among equal weights the first one added is matched first.
		Collections.sort(this.parcelAirCharges);
	}
	
	/*
	 * ======================================
	 * 3.7 Add Sea Parcel Charge
	 * ======================================
	 */
	public void addParcelSeaCharge(double weight, double cost)
	{
		this.parcelSeaCharges.add(new Charge(weight, cost));
		Collections.sort(this.parcelSeaCharges);
	}
	
	/*
	 * ======================================
	 * 3.8 Add Mail Charge
	 * ======================================
	 * The weight must be in "kg"
	 */
	public void addMailCharge(double weight, double cost)
	{
		this.mailCharges.add(new Charge(weight, cost));
		Collections.sort(this.mailCharges);
	}
	
	public void setParcelAirExtraWeightCharge(double weight, double cost)
	{
		this.parcelAirExtraWeightCharge = new Charge(weight, cost);
	}
	
	public void setParcelSeaExtraWeightCharge(double weight, double cost)
	{
		this.parcelSeaExtraWeightCharge = new Charge(weight, cost);
	}
	
	/**
	 * Does nothing if the destination has not been added yet, so addDestination must be called
	 * first.
	 */
	public void setMaxParcelAirWeight(String destination, double maxWeight)
	{
		for(Country country : this.destinations)
		{
			if(country.name.equalsIgnoreCase(destination))
			{
				country.maxParcelAirWeight = maxWeight;
				break;
			}
		}
	}
	
	public void setMaxParcelSeaWeight(String destination, double maxWeight)
	{
		for(Country country : this.destinations)
		{
			if(country.name.equalsIgnoreCase(destination))
			{
				country.maxParcelSeaWeight = maxWeight;
				break;
			}
		}
	}
	
	/*
	 * ======================================
	 * 4. Getters
	 * ======================================
	 */
	public List<String> getDestinations()
	{
		// Returns a new list of names, so changing it does not alter this zone.
		List<String> result = new ArrayList<String>();
		for(Country country : destinations)
			result.add(country.name);
		
		return result;
	}
	
	public String getLetter()
	{
		return this.letter;
	}
	
	/*
	 * ======================================
	 * 5. Inner classes
	 * ======================================
	 * Charge Class/Record
	 * ======================================
	 */
	private class Charge implements Comparable<Charge>
	{
		public double weight;
		public double cost;
		
		public Charge(double weight, double cost)
		{
			this.weight = weight;
			this.cost = cost;
		}

		/**
		 * Orders by weight only; cost plays no part.
		 */
		@Override
		public int compareTo(Charge o) 
		{
			if(this.weight > o.weight)
				return 1;
			else if(this.weight < o.weight)
				return -1;
			else
				return 0;
		}
	}
	
	/*
	 * ======================================
	 * Country/Destination Record
	 * ======================================
	 */
	private class Country
	{
		public String name;
		/**
		 * Both limits stay 0 until the matching setter runs.
		 */
		public double maxParcelAirWeight;
		public double maxParcelSeaWeight;
		
		public Country(String name)
		{
			this.name = name;
		}
	}
}
