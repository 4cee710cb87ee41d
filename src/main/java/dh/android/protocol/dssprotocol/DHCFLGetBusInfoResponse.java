/*
 * Turns a bus-information XML reply, delivered as SAX callbacks, into lists of driver, trainman or
 * car records. All the work happens in onStartElement. A DriverList, TrainmanList or CarList
 * element creates a fresh empty list and records the bus info type. Each later DriverItem,
 * TrainmanItem or CarItem element becomes one record, whose map receives all of the element's
 * attributes keyed by qualified name, and the record is appended to the matching list. Element
 * names are matched ignoring case, but the records look up attributes by exact lower-case keys.
 * Character data and document start and end are ignored.
 */
package dh.android.protocol.dssprotocol;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Callers read the results through the getters once parsing is done; each list getter returns null
 * if its list element never appeared.
 */
public class DHCFLGetBusInfoResponse extends DHCFLResponse
{
	/**
	 * Element names compared with compareToIgnoreCase, so "carlist" or "CARLIST" matches as well
	 * as "CarList".
	 */
	final private static String STR_DRIVER_LIST    	= "DriverList";
	final private static String STR_DRIVER_ITEM    	= "DriverItem";
	final private static String STR_TRAINMAN_LIST	= "TrainmanList";
	final private static String STR_TRAINMAN_ITEM 	= "TrainmanItem";
	final private static String STR_CAR_LIST        	= "CarList";
	final private static String STR_CAR_ITEM          	= "CarItem";
	
	
	/**
	 * Qualified name of the element whose start tag was seen last; it is set at each start tag and
	 * reset to null at each end tag, so it is null between elements.
	 */
	private String m_strXmlNodeName = null;
	/**
	 * Each list stays null until its list element is seen, and is replaced by a new empty list if
	 * that element occurs again, which drops the records gathered before.
	 */
	private List<DriverItem> m_listDriver = null;
	private List<TrainmanItem> m_listTrainman = null;
	private List<CarItem> m_listCar	= null;
	
	// 1 = driver list, 2 = trainman list, 3 = car list
	private int m_nBusInfoType = 0;

	/**
	 * One driver record: every attribute of a DriverItem element, stored by name, with one getter
	 * per known key. A getter returns null when its attribute was absent, and attributes with
	 * other names stay in the map with no getter. Being a non-static inner class, it is always
	 * tied to an enclosing response object.
	 */
	public class DriverItem	
	{
		/**
		 * Attribute keys, matched case-sensitively by the HashMap lookup, unlike the element
		 * names, so an attribute written "ID" would not be returned by getId.
		 */
		final private static String STR_ID         			= "id";
		final private static String STR_CODING     			= "coding";
		final private static String STR_NO         			= "no";
		final private static String STR_NAME               	= "name";
		final private static String STR_PSW                 = "psw";
		final private static String STR_PSD                 = "psd";
		final private static String STR_IDCARD              = "idcard";
		final private static String STR_BIRTHDAY            = "birthday";
		final private static String STR_RECRUITDATE         = "recruitdate";
		final private static String STR_PASSDATE            = "passdate";
		final private static String STR_GENDER              = "gender";
		final private static String STR_CULTURE             = "culture";
		final private static String STR_ADDR               	= "addr";
		final private static String STR_PHONE               = "phone";
		final private static String STR_TELEPHONE       	= "telephone";
		final private static String STR_POSTCODE            = "postcode";
		final private static String STR_LINKMAN             = "linkman";
		final private static String STR_RELATION            = "relation";
		final private static String STR_BLOODTYPE        	= "bloodtype";
		final private static String STR_DRIVER_BRANDTYPE	= "driverbrandtype";
		final private static String STR_DRIVER_TYPE      	= "drivertype";
		final private static String STR_DRIVER_CARD    		= "drivecard";
		final private static String STR_DRIVE_CARGETDATE	= "drivecargetdate";
		final private static String STR_DRIVER_CARVAILDATE	= "drivercarvaildate";
		final private static String STR_SERVICE_CARD        = "servicecard";
		final private static String STR_SERVICE_CARD_GETDATE        = "servicecardgetdate";
		final private static String STR_SERVICE_CARD_VAILDATE       = "servicecardvaildate";
		final private static String STR_SERVICE_CARD_RECORD         = "servicecardrecord";
		final private static String STR_RESUME              = "resume";
		final private static String STR_INITPOINT           = "initpoint";
		final private static String STR_LASTPOINT           = "lastpoint";
		final private static String STR_MEMO                = "memo";
		final private static String STR_PHOTO               = "photo";
		
		/**
		 * Filled directly by onStartElement; public, so callers can also read attributes that have
		 * no getter of their own.
		 */
		public Map<String, String> m_mapDriverAttr = null;
		public DriverItem()
		{
			m_mapDriverAttr = new HashMap<String, String>();
		}
		public String getId()
		{
			return m_mapDriverAttr.get(STR_ID);
		}
		
		public String getCoding()
		{
			return m_mapDriverAttr.get(STR_CODING);
		}
		public String getNumber()
		{
			return m_mapDriverAttr.get(STR_NO);
		}
		public String getName()
		{
			return m_mapDriverAttr.get(STR_NAME);
		}
		public String getPSW()
		{
			return m_mapDriverAttr.get(STR_PSW);
		}
		public String getPSD()
		{
			return m_mapDriverAttr.get(STR_PSD);
		}
		public String getIDCard()
		{
			return m_mapDriverAttr.get(STR_IDCARD);
		}
		/**
		 * Returns the birthday attribute text unchanged, with no date parsing, or null if it is
		 * absent; the other date getters work the same way.
		 */
		public String getBirthday()
		{
			String strBirthDay = null;
			try
			{
				strBirthDay = m_mapDriverAttr.get(STR_BIRTHDAY);
			}
			catch (NumberFormatException e)
			{
			}
			return strBirthDay;
		}
		public String getRecruitDate()
		{
			String strRecruitDate = null;
			try
			{
				strRecruitDate = m_mapDriverAttr.get(STR_RECRUITDATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strRecruitDate;
		}
		public String getPassDate()
		{
			String strPassDate = null;
			try
			{
				strPassDate = m_mapDriverAttr.get(STR_PASSDATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strPassDate;
		}
		public String getGender()
		{
			return m_mapDriverAttr.get(STR_GENDER);
		}
		public String getCulture()
		{
			return m_mapDriverAttr.get(STR_CULTURE);
		}
		public String getAddress()
		{
			return m_mapDriverAttr.get(STR_ADDR);
		}
		public String getPhone()
		{
			return m_mapDriverAttr.get(STR_PHONE);
		}
		public String getTelPhone()
		{
			return m_mapDriverAttr.get(STR_TELEPHONE);
		}
		public String getPostCode()
		{
			return m_mapDriverAttr.get(STR_POSTCODE);
		}
		public String getLinkMan()
		{
			return m_mapDriverAttr.get(STR_LINKMAN);
		}
		public String getRelation()
		{
			return m_mapDriverAttr.get(STR_RELATION);
		}
		public String getBloodType()
		{
			return m_mapDriverAttr.get(STR_BLOODTYPE);
		}
		public String getDriverBrandType()
		{
			return m_mapDriverAttr.get(STR_DRIVER_BRANDTYPE);
		}
		public String getDriverType()
		{
			return m_mapDriverAttr.get(STR_DRIVER_TYPE);
		}
		public String getDriverCard()
		{
			return m_mapDriverAttr.get(STR_DRIVER_CARD);
		}
		/**
		 * The value comes back exactly as the attribute text was written, so any date format check
		 * is left to the caller.
		 */
		public String getDriveCargetDate()
		{
			String strDriveCargetDate = null;
			try
			{
				strDriveCargetDate = m_mapDriverAttr.get(STR_DRIVE_CARGETDATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strDriveCargetDate;
		}
		public String getDriverCarvaildate()
		{
			String strDriveCarvaildate = null;
			try
			{
				strDriveCarvaildate = m_mapDriverAttr.get(STR_DRIVER_CARVAILDATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strDriveCarvaildate;
		}
		public String getServiceCard()
		{
			return m_mapDriverAttr.get(STR_SERVICE_CARD);
		}
		public String getServiceCardGetDate()
		{
			String strServiceCardGetDate = null;
			try
			{
				strServiceCardGetDate = m_mapDriverAttr.get(STR_SERVICE_CARD_GETDATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strServiceCardGetDate;
		}
		public String getServiceCardVaildate()
		{
			String strServiceCardVaildate = null;
			try
			{
				strServiceCardVaildate = m_mapDriverAttr.get(STR_SERVICE_CARD_VAILDATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strServiceCardVaildate;
		}
		public String getServiceCardRecord()
		{
			return m_mapDriverAttr.get(STR_SERVICE_CARD_RECORD);
		}
		public String getResume()
		{
			return m_mapDriverAttr.get(STR_RESUME);
		}
		/**
		 * Returns the raw initpoint attribute text, or null.
		 */
		public String getInitPoine()
		{
			return m_mapDriverAttr.get(STR_INITPOINT);
		}
		public String getLastPoint()
		{
			return m_mapDriverAttr.get(STR_LASTPOINT);
		}
		public String getMemo()
		{
			return m_mapDriverAttr.get(STR_MEMO);
		}
		public String getPhoto()
		{
			return m_mapDriverAttr.get(STR_PHOTO);
		}		
	}
	
	/**
	 * Trainman record built the same way as DriverItem but with its own key set, such as cardno in
	 * place of no. Every getter returns the raw attribute string or null.
	 */
	public class TrainmanItem
	{
		final private static String STR_ID			= "id";
		final private static String STR_CODING			= "coding";
		final private static String STR_CARDNO			= "cardno";
		final private static String STR_NAME			= "name";
		final private static String STR_PSD			= "psd";
		final private static String STR_IDCARD			= "idcard";
		final private static String STR_BIRTHDAY		= "birthday";
		final private static String STR_RECRUITDATE		= "recruitdate";
		final private static String STR_GENDER			= "gender";
		final private static String STR_CULTURE			= "culture";
		final private static String STR_ADDR			= "addr";
		final private static String STR_PHONE			= "phone";
		final private static String STR_TELEPHONE		= "telephone";
		final private static String STR_POSTCODE		= "postcode";
		final private static String STR_LINKMAN			= "linkman";
		final private static String STR_RELATION		= "relation";
		final private static String STR_BLOODTYPE		= "bloodtype";
		final private static String STR_RESUME			= "resume";
		final private static String STR_MEMO			= "memo";
		final private static String STR_PHOTO			= "photo";
		
		/**
		 * Private, yet onStartElement in the enclosing class can still write it, since Java lets
		 * an outer class reach the private members of its inner classes.
		 */
		private Map<String, String> m_mapTrainmanAttr = null;
		
		public TrainmanItem()
		{
			m_mapTrainmanAttr = new HashMap<String, String>();
		}
		
		public String getId()
		{
			return m_mapTrainmanAttr.get(STR_ID);
		}
		public String getCoding()
		{
			return m_mapTrainmanAttr.get(STR_CODING);
		}
		public String getCardNo()
		{
			return m_mapTrainmanAttr.get(STR_CARDNO);
		}
		public String getName()
		{
			return m_mapTrainmanAttr.get(STR_NAME);
		}
		public String getPSD()
		{
			return m_mapTrainmanAttr.get(STR_PSD);
		}
		public String getIDCard()
		{
			return m_mapTrainmanAttr.get(STR_IDCARD);
		}
		public String getBirthday()
		{
			String strBirthDay = null;
			try
			{
				strBirthDay = m_mapTrainmanAttr.get(STR_BIRTHDAY);
			}
			catch (NumberFormatException e)
			{
			}
			return strBirthDay;
		}
		public String getRecruitDate()
		{
			String strRecruitDate = null;
			try
			{
				strRecruitDate = m_mapTrainmanAttr.get(STR_RECRUITDATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strRecruitDate;
		}
		public String getGender()
		{
			return m_mapTrainmanAttr.get(STR_GENDER);
		}
		public String getCulture()
		{
			return m_mapTrainmanAttr.get(STR_CULTURE);
		}
		public String getAddress()
		{
			return m_mapTrainmanAttr.get(STR_ADDR);
		}
		public String getPhone()
		{
			return m_mapTrainmanAttr.get(STR_PHONE);
		}
		public String getTelPhone()
		{
			return m_mapTrainmanAttr.get(STR_TELEPHONE);
		}
		public String getPostCode()
		{
			return m_mapTrainmanAttr.get(STR_POSTCODE);
		}
		public String getLinkMan()
		{
			return m_mapTrainmanAttr.get(STR_LINKMAN);
		}
		public String getRelation()
		{
			return m_mapTrainmanAttr.get(STR_RELATION);
		}
		public String getBloodType()
		{
			return m_mapTrainmanAttr.get(STR_BLOODTYPE);
		}
		public String getResume()
		{
			return m_mapTrainmanAttr.get(STR_RESUME);
		}
		public String getMemo()
		{
			return m_mapTrainmanAttr.get(STR_MEMO);
		}
		public String getPhoto()
		{
			return m_mapTrainmanAttr.get(STR_PHOTO);
		}
	}
	
	/**
	 * Car record. Most getters return raw strings, but seat, width, oil box volume, oil use, car
	 * fee and insurance fee are converted to numbers, falling back to 0 when the value is missing
	 * or cannot be parsed.
	 */
	public class CarItem
	{
		final private static String STR_ID			= "id";
		final private static String STR_CODING			= "coding";	
		final private static String STR_TRADE			= "trade";
		final private static String STR_CARID			= "carid";	
		final private static String STR_CAR_COLOR		= "carcolor";	
		final private static String STR_CAR_NATIVE		= "carnative";
		final private static String STR_CAR_TYPE		= "cartype";
		final private static String STR_CAR_TECHLEVEL		= "cartechlevel";
		final private static String STR_CAR_BRANDNO		= "carbrandno";
		final private static String STR_CAR_BRANDNO_SECOND	= "carbrandnosecond";
		final private static String STR_CAR_BRAND_COLOR		= "carbrandcolor";
		final private static String STR_CAR_BRAND_TYPE		= "carbrandtype";
		final private static String STR_FACTORY_BRAND_TYPE	= "factorybrandtype";
		final private static String STR_FARE_CARD		= "farecard";
		final private static String STR_BLANKOUT_DATE		= "blankoutdate";
		final private static String STR_FARE_REGION		= "fareregion";
		final private static String STR_OWNER_NAME		= "ownername";
		final private static String STR_OWNER_PHONE		= "ownerphone";
		final private static String STR_LINE_TYPE		= "linetype";
		final private static String STR_SEAT			= "seat";
		final private static String STR_CAR_WIDTH		= "carwidth";
		final private static String STR_OILBOX_CUBAGE		= "oilboxcubage";
		final private static String STR_EXPENDOIL		= "expendoil";
		final private static String STR_CARFEE			= "carfee";
		final private static String STR_INSURANCEFEE		= "insurancefee";
		final private static String STR_PRODUCT_DATE		= "productdate";
		final private static String STR_BUY_DATE		= "buydate";
		final private static String STR_USE_DATE		= "usedate";
		final private static String STR_INSURANCE_DATE		= "insurancedate";
		final private static String STR_ENROLDATE		= "enroldate";
		final private static String STR_OIL_TYPE		= "oiltype";
		final private static String STR_IS_INSURANCE		= "isinsurance";
		final private static String STR_INSURANCE_TYPE		= "insurancetype";
		final private static String STR_INSURANCE_COMPANY	= "insurancecompany";
		final private static String STR_CAR_RACKNO		= "carrackno";
		final private static String STR_ENGINE_NO		= "engineno";
		final private static String STR_DEALER			= "dealer";
		final private static String STR_INVOICENO		= "invoiceno";
		final private static String STR_POTNO			= "potno";
		final private static String STR_POTCHECH_DATE		= "potchechdate";
		final private static String STR_POTANNUAL_DATE		= "potannualdate";
		final private static String STR_PHOTO			= "photo";
		
		/**
		 * Initialised at its declaration, so CarItem needs no constructor.
		 */
		private Map<String, String> m_mapCarAttr = new HashMap<String, String>();
		
		public String getId()
		{
			return m_mapCarAttr.get(STR_ID);
		}
		public String getCoding()
		{
			return m_mapCarAttr.get(STR_CODING);
		}
		public String getTrade()
		{
			return m_mapCarAttr.get(STR_TRADE);
		}
		public String getCarId()
		{
			return m_mapCarAttr.get(STR_CARID);
		}
		public String getCarColor()
		{
			return m_mapCarAttr.get(STR_CAR_COLOR);
		}
		public String getCarNative()
		{
			return m_mapCarAttr.get(STR_CAR_NATIVE);
		}
		public String getCarType()
		{
			return m_mapCarAttr.get(STR_CAR_TYPE);
		}
		public String getCarTechLevel()
		{
			return m_mapCarAttr.get(STR_CAR_TECHLEVEL);
		}
		public String getCarBrandNo()
		{
			return m_mapCarAttr.get(STR_CAR_BRANDNO);
		}
		public String getCarBrandNoSecond()
		{
			return m_mapCarAttr.get(STR_CAR_BRANDNO_SECOND);
		}
		public String getCarBrandColor()
		{
			return m_mapCarAttr.get(STR_CAR_BRAND_COLOR);
		}
		public String getCarBrandType()
		{
			return m_mapCarAttr.get(STR_CAR_BRAND_TYPE);
		}
		public String getFactoryBrandType()
		{
			return m_mapCarAttr.get(STR_FACTORY_BRAND_TYPE);
		}
		public String getFareCard()
		{
			return m_mapCarAttr.get(STR_FARE_CARD);
		}
		/**
		 * Raw text of the blankoutdate attribute, or null if absent.
		 */
		public String getBlankoutDate()
		{
			String strBlankoutDate = null;
			try
			{
				strBlankoutDate = m_mapCarAttr.get(STR_BLANKOUT_DATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strBlankoutDate;
		}
		public String getFareRegion()
		{
			return m_mapCarAttr.get(STR_FARE_REGION);
		}
		public String getOwnerName()
		{
			return m_mapCarAttr.get(STR_OWNER_NAME);
		}
		public String getOwnerPhone()
		{
			return m_mapCarAttr.get(STR_OWNER_PHONE);
		}
		public String getLineType()
		{
			return m_mapCarAttr.get(STR_LINE_TYPE);
		}
		/**
		 * Integer.valueOf throws NumberFormatException both for null and for text such as "4.5" or
		 * " 42", so a missing or non-integer seat count gives 0, while "42" gives 42.
		 */
		public int getSeat()
		{
			int nSeat = 0;
			try
			{
				nSeat = Integer.valueOf(m_mapCarAttr.get(STR_SEAT));
			}
			catch (NumberFormatException e)
			{
			}
			return nSeat;
		}
		/**
		 * Double.valueOf trims surrounding spaces, so " 2.5 " gives 2.5. A missing attribute
		 * raises NullPointerException and bad text raises NumberFormatException; both are caught
		 * and leave 0.0, so a result of 0.0 cannot tell an absent value from a real zero. The four
		 * numeric getters below work the same way.
		 */
		public double getCarWidth()
		{
			double dCarWidth = 0.0;
			try
			{
				dCarWidth = Double.valueOf(m_mapCarAttr.get(STR_CAR_WIDTH));
			}
			catch (NumberFormatException | NullPointerException e)
			{
			}
			return dCarWidth;
		}
		public double getOilboxCubage()
		{
			double dVolume = 0.0;
			try
			{
				dVolume = Double.valueOf(m_mapCarAttr.get(STR_OILBOX_CUBAGE));
			}
			catch (NumberFormatException | NullPointerException e)
			{
			}
			return dVolume;
		}
		public double getExpendOil()
		{
			double dExpendOil = 0.0;
			try
			{
				dExpendOil = Double.valueOf(m_mapCarAttr.get(STR_EXPENDOIL));
			}
			catch (NumberFormatException | NullPointerException e)
			{
			}
			return dExpendOil;
		}
		public double getCarFee()
		{
			double dFee = 0.0;
			try
			{
				dFee = Double.valueOf(m_mapCarAttr.get(STR_CARFEE));
			}
			catch (NumberFormatException | NullPointerException e)
			{
			}
			return dFee;
		}
		public double getInsurancefee()
		{
			double dInsuranceFee = 0.0;
			try
			{
				dInsuranceFee = Double.valueOf(m_mapCarAttr.get(STR_INSURANCEFEE));
			}
			catch (NumberFormatException | NullPointerException e)
			{
			}
			return dInsuranceFee;
		}
		/**
		 * Product, buy, use, insurance and enrol dates are all returned as raw attribute text, or
		 * null if absent.
		 */
		public String getProductDate()
		{
			String strProductDate = null;
			try
			{
				strProductDate = m_mapCarAttr.get(STR_PRODUCT_DATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strProductDate;
		}
		public String getBuyDate()
		{
			String strBuyDate = null;
			try
			{
				strBuyDate = m_mapCarAttr.get(STR_BUY_DATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strBuyDate;
		}
		public String getUseDate()
		{
			String strUseDate = null;
			try
			{
				strUseDate = m_mapCarAttr.get(STR_USE_DATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strUseDate;
		}
		public String getInsuranceDate()
		{
			String strInsuranceDate = null;
			try
			{
				strInsuranceDate = m_mapCarAttr.get(STR_INSURANCE_DATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strInsuranceDate;
		}
		public String getEnrolDate()
		{
			String strEnrolDate = null;
			try
			{
				strEnrolDate = m_mapCarAttr.get(STR_ENROLDATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strEnrolDate;
		}
		public String getOilType()
		{
			return m_mapCarAttr.get(STR_OIL_TYPE);
		}
		public String getIsInsurance()
		{
			return m_mapCarAttr.get(STR_IS_INSURANCE);
		}
		public String getInsuranceType()
		{
			return m_mapCarAttr.get(STR_INSURANCE_TYPE);
		}
		public String getInsuranceCompany()
		{
			return m_mapCarAttr.get(STR_INSURANCE_COMPANY);
		}
		public String getCarRackNo()
		{
			return m_mapCarAttr.get(STR_CAR_RACKNO);
		}
		public String getEngineNo()
		{
			return m_mapCarAttr.get(STR_ENGINE_NO);
		}
		public String getDealer()
		{
			return m_mapCarAttr.get(STR_DEALER);
		}
		public String getInvoiceNo()
		{
			return m_mapCarAttr.get(STR_INVOICENO);
		}
		public String getPotNo()
		{
			return m_mapCarAttr.get(STR_POTNO);
		}
		/**
		 * Raw text of the potchechdate attribute, under that exact spelling, or null.
		 */
		public String getPotChechDate()
		{
			String strChechDate = null;
			try
			{
				strChechDate = m_mapCarAttr.get(STR_POTCHECH_DATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strChechDate;
		}
		public String getPotAnnualDate()
		{
			String strAnnualDate = null;
			try
			{
				strAnnualDate = m_mapCarAttr.get(STR_POTANNUAL_DATE);
			}
			catch (NumberFormatException e)
			{
			}
			return strAnnualDate;
		}
		public String getPhoto()
		{
			return m_mapCarAttr.get(STR_PHOTO);
		}
	}
	
	/**
	 * Returns the list object itself, not a copy, so changes a caller makes are seen by every
	 * other holder; null if no DriverList element was parsed.
	 */
	public List<DriverItem> getDriverList()
	{
		return m_listDriver;
	}
	
	public List<TrainmanItem> getTrainmanList()
	{
		return m_listTrainman;
	}
	
	public List<CarItem> getCarList()
	{
		return m_listCar;
	}
	
	/**
	 * Reflects the list element opened most recently, or 0 if none was seen, so when one reply
	 * carries several lists only the last kind is reported.
	 */
	public int getBusInfoType()
	{
		return m_nBusInfoType;
	}
	
	/**
	 * Text content is not collected; all record data comes from element attributes.
	 */
	@Override
	public void onCharacters(char[] ch, int start, int length)
	{
	}

	@Override
	public void onEndDocument()
	{
	}

	@Override
	public void onStartDocument()
	{
	}

	/**
	 * Dispatches on the element name. The three list checks return early, so a list element never
	 * reaches the item checks. Item elements are tested in trainman, driver, car order, and any
	 * other element name falls through with no effect.
	 */
	@Override
	public void onStartElement(String uri, String localName, String qName,
			Attributes attributes)
	{
		m_strXmlNodeName = qName;
		
		// Only the list for this element is allocated; the other two keep what they held, so a
		// single reply can fill more than one kind of list.
		if (0 == m_strXmlNodeName.compareToIgnoreCase(STR_DRIVER_LIST))
		{
			m_listDriver = new LinkedList<DriverItem>();
			m_nBusInfoType = 1;
			return;
		}
		else if (0 == m_strXmlNodeName.compareToIgnoreCase(STR_TRAINMAN_LIST))
		{
			m_listTrainman = new LinkedList<TrainmanItem>();
			m_nBusInfoType = 2;
			return;
		}
		else if (0 == m_strXmlNodeName.compareToIgnoreCase(STR_CAR_LIST))
		{
			m_listCar = new LinkedList<CarItem>();
			m_nBusInfoType = 3;
			return;
		}
		
		// An item element needs its list element to have been opened earlier; otherwise
		// m_listTrainman is still null and the add throws NullPointerException.
		if (0 == m_strXmlNodeName.compareToIgnoreCase(STR_TRAINMAN_ITEM))
		{
			TrainmanItem tmpTrainman = new TrainmanItem();
			
			// Copies every attribute keyed by its qualified name. For example, a TrainmanItem
			// element with id="5" and name="x" yields the map {id=5, name=x}, so getId returns
			// "5".
			for (int i = 0; i < attributes.getLength(); i++)
			{
				String strName = attributes.getQName(i);
				String strValue = attributes.getValue(i);
				
				// A later put under the same key overwrites an earlier one.
				tmpTrainman.m_mapTrainmanAttr.put(strName, strValue);
			}
			
			// Records are appended in document order, so list order matches the order of the item
			// elements in the reply.
			m_listTrainman.add(tmpTrainman);
			return;
		}
		
		// Driver and car items follow the same copy-then-append steps, and each needs its own list
		// to be opened first.
		if (0 == m_strXmlNodeName.compareToIgnoreCase(STR_DRIVER_ITEM))
		{
			DriverItem tmpDriver = new DriverItem();
			
			for (int i = 0; i < attributes.getLength(); i++)
			{
				String strName = attributes.getQName(i);
				String strValue = attributes.getValue(i);
				
				tmpDriver.m_mapDriverAttr.put(strName, strValue);
			}
			
			m_listDriver.add(tmpDriver);
			return;
		}
		
		if (0 == m_strXmlNodeName.compareToIgnoreCase(STR_CAR_ITEM))
		{
			CarItem tmpCar = new CarItem();
			
			for (int i = 0; i < attributes.getLength(); i++)
			{
				String strName = attributes.getQName(i);
				String strValue = attributes.getValue(i);
				
				tmpCar.m_mapCarAttr.put(strName, strValue);
			}
			
			m_listCar.add(tmpCar);
			return;
		}
		
	}

	/**
	 * Only the node name is reset here; each record is complete at its start tag, so nothing needs
	 * finishing at the end tag.
	 */
	@Override
	public void onEndElement(String uri, String localName, String qName)
	{
		m_strXmlNodeName = null;
	}
}
