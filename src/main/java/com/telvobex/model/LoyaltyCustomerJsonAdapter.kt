/*
 * Converts LoyaltyCustomer to and from JSON objects with Moshi. fromJson matches each name against
 * a fixed option list and stores the value in a local. It also clears one bit per defaulted
 * property it sees, so that absent properties can still get their empty-string default. When every
 * such bit is cleared it calls the primary constructor directly. Otherwise it looks up the
 * synthetic defaults constructor by reflection, caches it, and passes the bit mask along. toJson
 * writes all 26 names in declaration order, using the same per-type adapters.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class LoyaltyCustomerJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoyaltyCustomer>() {
  /**
   * The position of each name in this list is the index selectName returns. That index is also the
   * when branch in fromJson and the bit cleared in mask0, so reordering the list breaks both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("birthday", "lastName", "country",
      "mobileCarrier", "gender", "city", "latitude", "profileType", "phonePreference", "state",
      "mailPreference", "isMobile", "email", "longitude", "address2", "address1", "firstName", "flv",
      "mobilePhone", "phone", "affiliatedLocationObjects", "affiliatedLocations", "middleName",
      "postalCode", "emailPreference", "anniversary")

  /**
   * Each property adapter is resolved once and shared by every property of its type. The last
   * argument names a property, which Moshi uses only when reporting errors.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "birthday")

  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "flv")

  private val locationDataArrayAdapter: JsonAdapter<Array<LocationData>?> =
      moshi.adapter(Types.arrayOf(LocationData::class.java), emptySet(), "affiliatedLocationObjects")

  private val stringArrayAdapter: JsonAdapter<Array<String>?> =
      moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "affiliatedLocations")

  /**
   * This caches the reflective constructor across calls. Concurrent first calls may each look it
   * up, and the later write simply replaces an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<LoyaltyCustomer>? = null

  /**
   * Properties missing from the JSON leave their locals null. Duplicate names overwrite the
   * earlier value.
   */
  override fun fromJson(reader: JsonReader): LoyaltyCustomer {
    var birthday: String? = null
    var lastName: String? = null
    var country: String? = null
    var mobileCarrier: String? = null
    var gender: String? = null
    var city: String? = null
    var latitude: Double? = null
    var profileType: String? = null
    var phonePreference: String? = null
    var state: String? = null
    var mailPreference: String? = null
    var isMobile: String? = null
    var email: String? = null
    var longitude: Double? = null
    var address2: String? = null
    var address1: String? = null
    var firstName: String? = null
    var flv: Int? = null
    var mobilePhone: String? = null
    var phone: String? = null
    var affiliatedLocationObjects: Array<LocationData>? = null
    var affiliatedLocations: Array<String>? = null
    var middleName: String? = null
    var postalCode: String? = null
    var emailPreference: String? = null
    var anniversary: String? = null
    // Starts with all bits set. Reading a defaulted property clears its bit, even if the JSON
    // value is null. For example, reading lastName clears bit 1, so -1 becomes -3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          birthday = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          lastName = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          country = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          mobileCarrier = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          gender = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          city = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        // latitude has no default, so its bit 6 is never cleared. The same holds for bits 13, 17,
        // 20 and 21. An absent value simply stays null.
        6 -> latitude = doubleAdapter.fromJson(reader)
        7 -> {
          profileType = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          phonePreference = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          state = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          mailPreference = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          isMobile = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          email = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> longitude = doubleAdapter.fromJson(reader)
        14 -> {
          address2 = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          address1 = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          firstName = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> flv = integerAdapter.fromJson(reader)
        18 -> {
          mobilePhone = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          phone = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        // Arrays delegate to adapters built from Types.arrayOf, so each element is parsed by the
        // LocationData or String adapter.
        20 -> affiliatedLocationObjects = locationDataArrayAdapter.fromJson(reader)
        21 -> affiliatedLocations = stringArrayAdapter.fromJson(reader)
        22 -> {
          middleName = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          postalCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          emailPreference = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          anniversary = stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only this exact mask takes the direct path, where the locals are passed as they are. Any
    // other mask means some defaulted property was absent and goes to the reflective path.
    if (mask0 == 0xfc322040.toInt()) {
      return LoyaltyCustomer(
          birthday = birthday,
          lastName = lastName,
          country = country,
          mobileCarrier = mobileCarrier,
          gender = gender,
          city = city,
          latitude = latitude,
          profileType = profileType,
          phonePreference = phonePreference,
          state = state,
          mailPreference = mailPreference,
          isMobile = isMobile,
          email = email,
          longitude = longitude,
          address2 = address2,
          address1 = address1,
          firstName = firstName,
          flv = flv,
          mobilePhone = mobilePhone,
          phone = phone,
          affiliatedLocationObjects = affiliatedLocationObjects,
          affiliatedLocations = affiliatedLocations,
          middleName = middleName,
          postalCode = postalCode,
          emailPreference = emailPreference,
          anniversary = anniversary
      )
    } else {
      // This looks up the Kotlin synthetic constructor: the 26 property types in
      // primary-constructor order, then an int mask and a DefaultConstructorMarker. A mismatch in
      // order or type makes getDeclaredConstructor throw.
      val localConstructor: Constructor<LoyaltyCustomer> = this.constructorRef ?:
          LoyaltyCustomer::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Double::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Double::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaObjectType,
          String::class.java, String::class.java, Array<LocationData>::class.java,
          Array<String>::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
        this.constructorRef = it
      }
      // For each set bit, the synthetic constructor ignores the passed null and uses the
      // property's default. For example, with JSON containing only email, every other string
      // becomes an empty string and latitude stays null. The trailing null fills the marker
      // parameter.
      return localConstructor.newInstance(
          birthday,
          lastName,
          country,
          mobileCarrier,
          gender,
          city,
          latitude,
          profileType,
          phonePreference,
          state,
          mailPreference,
          isMobile,
          email,
          longitude,
          address2,
          address1,
          firstName,
          flv,
          mobilePhone,
          phone,
          affiliatedLocationObjects,
          affiliatedLocations,
          middleName,
          postalCode,
          emailPreference,
          anniversary,
          mask0,
          null
      )
    }
  }

  /**
   * Each name is followed by its value, through the matching adapter. Whether null values are
   * actually emitted depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: LoyaltyCustomer?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("birthday")
    stringAdapter.toJson(writer, value.birthday)
    writer.name("lastName")
    stringAdapter.toJson(writer, value.lastName)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("mobileCarrier")
    stringAdapter.toJson(writer, value.mobileCarrier)
    writer.name("gender")
    stringAdapter.toJson(writer, value.gender)
    writer.name("city")
    stringAdapter.toJson(writer, value.city)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("profileType")
    stringAdapter.toJson(writer, value.profileType)
    writer.name("phonePreference")
    stringAdapter.toJson(writer, value.phonePreference)
    writer.name("state")
    stringAdapter.toJson(writer, value.state)
    writer.name("mailPreference")
    stringAdapter.toJson(writer, value.mailPreference)
    writer.name("isMobile")
    stringAdapter.toJson(writer, value.isMobile)
    writer.name("email")
    stringAdapter.toJson(writer, value.email)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("address2")
    stringAdapter.toJson(writer, value.address2)
    writer.name("address1")
    stringAdapter.toJson(writer, value.address1)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("flv")
    integerAdapter.toJson(writer, value.flv)
    writer.name("mobilePhone")
    stringAdapter.toJson(writer, value.mobilePhone)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("affiliatedLocationObjects")
    locationDataArrayAdapter.toJson(writer, value.affiliatedLocationObjects)
    writer.name("affiliatedLocations")
    stringArrayAdapter.toJson(writer, value.affiliatedLocations)
    writer.name("middleName")
    stringAdapter.toJson(writer, value.middleName)
    writer.name("postalCode")
    stringAdapter.toJson(writer, value.postalCode)
    writer.name("emailPreference")
    stringAdapter.toJson(writer, value.emailPreference)
    writer.name("anniversary")
    stringAdapter.toJson(writer, value.anniversary)
    writer.endObject()
  }

  /**
   * The capacity of 40 is only an initial buffer size. The text identifies the adapter in logs and
   * error messages.
   */
  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LoyaltyCustomer").append(')')
  }
}
