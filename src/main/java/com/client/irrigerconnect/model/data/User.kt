/*
 * Realm and Gson model of the logged-in user, with the regional settings that shape every value
 * shown. Values stay in metric units; the convert_*_IfNeeded methods turn them into display text
 * through formatDecimals, and the reverse methods turn typed values back to metric. Only a
 * configuration value of 2 switches to imperial, °F, month-first dates or '.' decimals.
 * setNewConfiguracao is the only public way to change those settings.
 */
package com.client.irrigerconnect.model.data

import androidx.annotation.StringRes

import com.client.irrigerconnect.R
import com.google.gson.annotations.Expose

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Seconds per hour over metres per mile: 3600 / 1609.344 ≈ 2.2369, so 10 m/s shows as 22.37 mph
 * with two digits.
 */
private const val MPH_PER_MS = 3600 / 1609.344
/**
 * Inches to millimetres: 50.8 mm shows as 2 in imperial mode.
 */
private const val MM_PER_INCH = 25.4

/**
 * The logged-in user and the regional settings the values are shown in. Values are stored in
 * metric units (mm, m/s, °C) and converted for display when the user chose otherwise.
 */
open class User : RealmObject() {

    /**
     * userTypeCode of the user types that appear in the code.
     */
    enum class UserType(val code: Int) {
        /**
         * Only codes 4 to 7 are defined; any other userTypeCode gives null from getUserTyp.
         */
        SUPERVISOR(4), MANAGER(5), CONSULTANT(6), ADMINISTRATOR(7)
    }

    @PrimaryKey
    @Expose
    var userId: Long = 0
        /**
         * The setter is private, so values come from Realm or Gson.
         */
        private set

    @Expose
    var name: String? = null
        private set

    @Expose
    var email: String? = null
        private set

    /** "cliente", "usuario", ..., "sementeira", "sementeira_gerente", "sementeira_tecnico". */
    @Expose
    var userType: String? = null
        private set

    @Expose
    var userTypeCode: Int = 0
        private set

    /** 2: may see the data but not save it. */
    @Expose
    var permission: Int = 0
        private set

    /** 1 metric, 2 imperial. */
    @Expose
    var measurementConfiguration: Int = 1
        /**
         * Starts at 1, so the user is metric until the server data says otherwise.
         */
        private set

    /** 1 °C, 2 °F. */
    @Expose
    var temperatureConfiguration: Int = 1
        private set

    /** 1 dd/MM/yyyy, 2 MM/dd/yyyy. */
    @Expose
    var dateConfiguration: Int = 1
        private set

    /** 1 "1.234,56", 2 "1,234.56". */
    @Expose
    var numberConfiguration: Int = 1
        private set

    /** Language of the user's account, e.g. "pt-BR". */
    @Expose
    var configuracaoIdioma: String? = null
        private set

    @Expose
    var eula: Eula? = null
        private set

    /**
     * Public and nullable, unlike the other properties, so callers can replace or clear the list.
     */
    @Expose
    var farms: RealmList<Farm>? = RealmList()

    /**
     * A safe call on a null userType yields null, and null == true is false, so an unknown type
     * counts as not corporate.
     */
    val isCorporate: Boolean
        get() = userType?.startsWith("sementeira") == true

    /**
     * Searches the four entries in turn and returns null when none matches, for example when the
     * code is still its default 0.
     */
    fun getUserTyp(): UserType? = UserType.values().firstOrNull { it.code == userTypeCode }

    /**
     * true only when an Eula with a primary part exists and that part is not accepted. A missing
     * eula or primary part gives false.
     */
    fun needToAcceptPrimaryEula(): Boolean = eula?.primary?.let { !it.accepted } ?: false

    /**
     * type: 1 measurement, 2 temperature, 3 date, 4 numbers; value: the option's number.
     */
    fun setNewConfiguracao(type: Int, value: String) {
        // toInt throws NumberFormatException on non-numeric text before any setting changes. An
        // unknown type is ignored. Any integer is taken as the value, so 3 for measurement still
        // behaves as metric. On a managed object this needs a Realm write transaction.
        val option = value.toInt()
        when (type) {
            1 -> measurementConfiguration = option
            2 -> temperatureConfiguration = option
            3 -> dateConfiguration = option
            4 -> numberConfiguration = option
        }
    }

    fun getDataFormat(withTime: Boolean, shortVersion: Boolean): String {
        // For example, dateConfiguration 2 with withTime and shortVersion true gives "MM/dd/yy
        // HH:mm". Any value other than 2 puts the day first.
        val year = if (shortVersion) "yy" else "yyyy"
        val date = if (dateConfiguration == 2) "MM/dd/$year" else "dd/MM/$year"
        return if (withTime) "$date HH:mm" else date
    }

    val decimalFormat: DecimalFormat
        get() {
            // Starts from US symbols ('.' decimal, ',' grouping) and swaps them unless
            // numberConfiguration is 2. So 1, or any other value, formats 3.5 as "3,5".
            val symbols = DecimalFormatSymbols(Locale.US)
            if (numberConfiguration != 2) {
                symbols.decimalSeparator = ','
                symbols.groupingSeparator = '.'
            }
            // No grouping: the texts are also read back from the input fields.
            return DecimalFormat("0.##", symbols)
        }

    fun formatDecimals(value: Double, maxDigits: Int, minDigits: Int): String {
        // decimalFormat builds a new instance on each read, so these digit limits don't leak into
        // other calls. With comma decimals, 3.14159 at max 2 and min 0 gives "3,14", and 2.0 gives
        // "2".
        val format = decimalFormat
        format.maximumFractionDigits = maxDigits
        format.minimumFractionDigits = minDigits
        return format.format(value)
    }

    /**
     * Fixes the number of fraction digits: 2.5 with 2 digits gives "2,50", or "2.50" when
     * numberConfiguration is 2.
     */
    fun formatDecimals(value: Double, digits: Int): String = formatDecimals(value, digits, digits)

    private val isImperial: Boolean
        get() = measurementConfiguration == 2

    private val isFahrenheit: Boolean
        get() = temperatureConfiguration == 2

    /**
     * Converts only when imperial; the decimal symbols still follow numberConfiguration on their
     * own.
     */
    fun convert_MS_to_MPH_IfNeeded(value: Double, maxDigits: Int, minDigits: Int): String =
            formatDecimals(if (isImperial) value * MPH_PER_MS else value, maxDigits, minDigits)

    /**
     * 25 °C becomes 25 × 9 / 5 + 32 = 77 in Fahrenheit mode.
     */
    fun convert_C_to_F_IfNeeded(value: Double, maxDigits: Int, minDigits: Int): String =
            formatDecimals(if (isFahrenheit) value * 9 / 5 + 32 else value, maxDigits, minDigits)

    /**
     * Divides by 25.4: 12.7 mm shows as 0.5 when imperial.
     */
    fun convert_MM_to_Pol_IfNeeded(value: Double, maxDigits: Int, minDigits: Int): String =
            formatDecimals(if (isImperial) value / MM_PER_INCH else value, maxDigits, minDigits)

    /**
     * Turns a typed value back into Celsius: 77 gives (77 − 32) × 5 / 9 = 25. In Celsius mode the
     * value passes through unchanged.
     */
    fun convert_F_to_C_IfNeeded(value: Double): Double = if (isFahrenheit) (value - 32) * 5 / 9 else value

    /**
     * Divides by about 2.2369, so 22.37 typed in imperial mode is stored as about 10 m/s.
     */
    fun convert_MPH_to_MS_IfNeeded(value: Double): Double = if (isImperial) value / MPH_PER_MS else value

    /**
     * 2 typed in imperial mode is stored as 50.8 mm.
     */
    fun convert_Pol_to_MM_IfNeeded(value: Double): Double = if (isImperial) value * MM_PER_INCH else value

    /**
     * Returns the symbol text itself, whereas the unit properties below return string resource ids
     * that need a Context to resolve.
     */
    val unitC_F: String
        get() = if (isFahrenheit) "°F" else "°C"

    @get:StringRes
    val unitMS_MPH: Int
        get() = if (isImperial) R.string.unit_mph else R.string.unit_m_s

    @get:StringRes
    val unitMM_Pol: Int
        get() = if (isImperial) R.string.unit_pol else R.string.unit_mm

    /**
     * The same resource in both systems, since no radiation conversion exists here.
     */
    @get:StringRes
    val unitRadiation: Int
        get() = R.string.unit_radiation

    /**
     * A fixed hours symbol, whatever the settings.
     */
    val unitHs: String
        get() = "h"
}
