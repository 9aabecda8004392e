/*
 * Runs the home screen of a controller app. onCreate reads stored settings, builds item, dimmer
 * and readout views in code, places them into layout slots and wires listeners. It then restores
 * saved key and dimmer states and asks an already connected device for its status. User taps and
 * speech results become text commands sent through deviceLink, such as "sw3" for key 3 or
 * "DIMER2.val=" followed by a value character. keyStates, keyImageViews and the sw number must
 * share one key order, parseReading turns incoming readings into readout text, and onDestroy saves
 * state for the next onCreate.
 */
package com.jalsavik.mitebex

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import app.bluetooth.BluetoothManager
import app.bluetooth.NetworkMonitor
import app.bluetooth.SmoothingFilter
import app.mitebex.callback.CallbackHandler
import app.util.CommandBuilder
import config.ConfigStore
import app.listeners.CalibrationDefaultClickListener
import listeners.DelayedHomeTask
import app.listeners.DimmerSeekListener
import app.listeners.EmptyLayoutListener
import app.listeners.ExitDialogClickListener
import listeners.FloaterTouchListener
import app.listeners.HomeClickListener
import app.listeners.HomeRunnable
import app.listeners.LayoutSizeListener
import app.listeners.LongClickAction
import listeners.RowTouchListener
import app.listeners.SettingLongClickListener

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * Listener roles: onClick is set on every item icon but does nothing, and key icons placed in a
 * row later get HomeClickListener, which replaces it. The RecognitionListener callbacks form a
 * listening loop, because onResults, onError and a granted audio permission each end by calling
 * startListening again.
 */
class Home : AppCompatActivity(), View.OnClickListener, RecognitionListener {
    /**
     * Set to this in onCreate before initSeekBars, which reads dimension resources through it. The
     * static turnOffKey helpers and several voice handlers also read colours through it.
     */
    lateinit var homeContext: Home

    /**
     * The 36 item icons below are aliases for itemImageViews[0..35], assigned in initItemViews in
     * this order. Icon i shows the name at itemNames[i+1] and falls back to defaultIconResIds[i].
     */
    lateinit var toiletIcon: ImageView
    lateinit var refrigeratorIcon: ImageView
    lateinit var waterPumpIcon: ImageView
    lateinit var airHeaterIcon: ImageView
    lateinit var waterHeaterIcon: ImageView
    lateinit var usbIcon: ImageView
    lateinit var inverterIcon: ImageView
    lateinit var socketIcon: ImageView
    lateinit var tvIcon: ImageView
    lateinit var stoveIcon: ImageView
    lateinit var lampIcon: ImageView
    lateinit var ovenIcon: ImageView
    lateinit var hoodIcon: ImageView
    lateinit var lightIcon: ImageView
    lateinit var stairIcon: ImageView
    lateinit var dishwasherIcon: ImageView
    lateinit var fanIcon: ImageView
    lateinit var washerIcon: ImageView
    lateinit var outsideLampIcon: ImageView
    lateinit var valveIcon: ImageView
    lateinit var satelliteIcon: ImageView
    lateinit var soundIcon: ImageView
    lateinit var waterPump2Icon: ImageView
    lateinit var usb2Icon: ImageView
    lateinit var lamp2Icon: ImageView
    lateinit var lamp3Icon: ImageView
    lateinit var lamp4Icon: ImageView
    lateinit var lamp5Icon: ImageView
    lateinit var lamp6Icon: ImageView
    lateinit var lamp7Icon: ImageView
    lateinit var outsideLamp2Icon: ImageView
    lateinit var outsideLamp3Icon: ImageView
    lateinit var outsideLamp4Icon: ImageView
    lateinit var valve2Icon: ImageView
    lateinit var fan2Icon: ImageView
    lateinit var emptyIcon: ImageView

    /**
     * Aliases for itemLabels[0..35], in the same order as the icons above, so label i belongs to
     * icon i.
     */
    lateinit var toiletLabel: TextView
    lateinit var refrigeratorLabel: TextView
    lateinit var waterPumpLabel: TextView
    lateinit var airHeaterLabel: TextView
    lateinit var waterHeaterLabel: TextView
    lateinit var usbLabel: TextView
    lateinit var inverterLabel: TextView
    lateinit var socketLabel: TextView
    lateinit var tvLabel: TextView
    lateinit var stoveLabel: TextView
    lateinit var lampLabel: TextView
    lateinit var ovenLabel: TextView
    lateinit var hoodLabel: TextView
    lateinit var lightLabel: TextView
    lateinit var stairLabel: TextView
    lateinit var dishwasherLabel: TextView
    lateinit var fanLabel: TextView
    lateinit var washerLabel: TextView
    lateinit var outsideLampLabel: TextView
    lateinit var valveLabel: TextView
    lateinit var satelliteLabel: TextView
    lateinit var soundLabel: TextView
    lateinit var waterPump2Label: TextView
    lateinit var usb2Label: TextView
    lateinit var lamp2Label: TextView
    lateinit var lamp3Label: TextView
    lateinit var lamp4Label: TextView
    lateinit var lamp5Label: TextView
    lateinit var lamp6Label: TextView
    lateinit var lamp7Label: TextView
    lateinit var outsideLamp2Label: TextView
    lateinit var outsideLamp3Label: TextView
    lateinit var outsideLamp4Label: TextView
    lateinit var valve2Label: TextView
    lateinit var fan2Label: TextView
    lateinit var emptyLabel: TextView

    /**
     * Row containers from the layout. The twelve topSlot/topLabel and twelve midSlot/midLabel
     * containers are the cells that buildTopRow and buildMiddleRow fill with one icon and one
     * label each.
     */
    lateinit var topRowLayout: LinearLayoutCompat
    lateinit var topCell1: LinearLayoutCompat
    lateinit var topCell2: LinearLayoutCompat
    lateinit var topCell3: LinearLayoutCompat
    lateinit var topCell4: LinearLayoutCompat
    lateinit var topCell5: LinearLayoutCompat
    lateinit var topCell6: LinearLayoutCompat
    lateinit var topCell7: LinearLayoutCompat
    lateinit var topCell8: LinearLayoutCompat
    lateinit var topCell9: LinearLayoutCompat
    lateinit var topCell10: LinearLayoutCompat
    lateinit var topCell11: LinearLayoutCompat
    lateinit var topCell12: LinearLayoutCompat
    lateinit var middleRowLayout: LinearLayoutCompat
    lateinit var middleCell1: LinearLayoutCompat
    lateinit var middleCell2: LinearLayoutCompat
    lateinit var middleCell3: LinearLayoutCompat
    lateinit var middleCell4: LinearLayoutCompat
    lateinit var middleCell5: LinearLayoutCompat
    lateinit var middleCell6: LinearLayoutCompat
    lateinit var middleCell7: LinearLayoutCompat
    lateinit var middleCell8: LinearLayoutCompat
    lateinit var middleCell9: LinearLayoutCompat
    lateinit var middleCell10: LinearLayoutCompat
    lateinit var middleCell11: LinearLayoutCompat
    lateinit var middleCell12: LinearLayoutCompat
    lateinit var groupsPanel: LinearLayoutCompat
    lateinit var compassPanel: LinearLayoutCompat
    lateinit var levelPanel: ConstraintLayout
    lateinit var topSlot0: LinearLayoutCompat
    lateinit var topSlot1: LinearLayoutCompat
    lateinit var topSlot2: LinearLayoutCompat
    lateinit var topSlot3: LinearLayoutCompat
    lateinit var topSlot4: LinearLayoutCompat
    lateinit var topSlot5: LinearLayoutCompat
    lateinit var topSlot6: LinearLayoutCompat
    lateinit var topSlot7: LinearLayoutCompat
    lateinit var topSlot8: LinearLayoutCompat
    lateinit var topSlot9: LinearLayoutCompat
    lateinit var topSlot10: LinearLayoutCompat
    lateinit var topSlot11: LinearLayoutCompat
    lateinit var topLabel0: LinearLayoutCompat
    lateinit var topLabel1: LinearLayoutCompat
    lateinit var topLabel2: LinearLayoutCompat
    lateinit var topLabel3: LinearLayoutCompat
    lateinit var topLabel4: LinearLayoutCompat
    lateinit var topLabel5: LinearLayoutCompat
    lateinit var topLabel6: LinearLayoutCompat
    lateinit var topLabel7: LinearLayoutCompat
    lateinit var topLabel8: LinearLayoutCompat
    lateinit var topLabel9: LinearLayoutCompat
    lateinit var topLabel10: LinearLayoutCompat
    lateinit var topLabel11: LinearLayoutCompat
    lateinit var midSlot0: LinearLayoutCompat
    lateinit var midSlot1: LinearLayoutCompat
    lateinit var midSlot2: LinearLayoutCompat
    lateinit var midSlot3: LinearLayoutCompat
    lateinit var midSlot4: LinearLayoutCompat
    lateinit var midSlot5: LinearLayoutCompat
    lateinit var midSlot6: LinearLayoutCompat
    lateinit var midSlot7: LinearLayoutCompat
    lateinit var midSlot8: LinearLayoutCompat
    lateinit var midSlot9: LinearLayoutCompat
    lateinit var midSlot10: LinearLayoutCompat
    lateinit var midSlot11: LinearLayoutCompat
    lateinit var midLabel0: LinearLayoutCompat
    lateinit var midLabel1: LinearLayoutCompat
    lateinit var midLabel2: LinearLayoutCompat
    lateinit var midLabel3: LinearLayoutCompat
    lateinit var midLabel4: LinearLayoutCompat
    lateinit var midLabel5: LinearLayoutCompat
    lateinit var midLabel6: LinearLayoutCompat
    lateinit var midLabel7: LinearLayoutCompat
    lateinit var midLabel8: LinearLayoutCompat
    lateinit var midLabel9: LinearLayoutCompat
    lateinit var midLabel10: LinearLayoutCompat
    lateinit var midLabel11: LinearLayoutCompat

    /**
     * Dimmer widgets are built in initSeekBars, not inflated from the layout. Dimmer n takes its
     * title from dimerNames[n+1] and is shown only when dimerStates[n+1] is true. Its three parts
     * then go into the matching dimmerNTitleBox, SliderBox and IconBox containers.
     */
    lateinit var dimerTitle0: TextView
    lateinit var dimerTitle1: TextView
    lateinit var dimerTitle2: TextView
    lateinit var dimerTitle3: TextView
    lateinit var dimerTitle4: TextView
    lateinit var dimerTitle5: TextView
    lateinit var dimerTitle6: TextView
    lateinit var dimerTitle7: TextView
    lateinit var dimerSlider0: SeekBar
    lateinit var dimerSlider1: SeekBar
    lateinit var dimerSlider2: SeekBar
    lateinit var dimerSlider3: SeekBar
    lateinit var dimerSlider4: SeekBar
    lateinit var dimerSlider5: SeekBar
    lateinit var dimerSlider6: SeekBar
    lateinit var dimerSlider7: SeekBar
    lateinit var dimerIcon0: ImageView
    lateinit var dimerIcon1: ImageView
    lateinit var dimerIcon2: ImageView
    lateinit var dimerIcon3: ImageView
    lateinit var dimerIcon4: ImageView
    lateinit var dimerIcon5: ImageView
    lateinit var dimerIcon6: ImageView
    lateinit var dimerIcon7: ImageView
    lateinit var dimmer0TitleBox: LinearLayoutCompat
    lateinit var dimmer0SliderBox: LinearLayoutCompat
    lateinit var dimmer0IconBox: LinearLayoutCompat
    lateinit var dimmer1TitleBox: LinearLayoutCompat
    lateinit var dimmer1SliderBox: LinearLayoutCompat
    lateinit var dimmer1IconBox: LinearLayoutCompat
    lateinit var dimmer2TitleBox: LinearLayoutCompat
    lateinit var dimmer2SliderBox: LinearLayoutCompat
    lateinit var dimmer2IconBox: LinearLayoutCompat
    lateinit var dimmer3TitleBox: LinearLayoutCompat
    lateinit var dimmer3SliderBox: LinearLayoutCompat
    lateinit var dimmer3IconBox: LinearLayoutCompat
    lateinit var dimmer4TitleBox: LinearLayoutCompat
    lateinit var dimmer4SliderBox: LinearLayoutCompat
    lateinit var dimmer4IconBox: LinearLayoutCompat
    lateinit var dimmer5TitleBox: LinearLayoutCompat
    lateinit var dimmer5SliderBox: LinearLayoutCompat
    lateinit var dimmer5IconBox: LinearLayoutCompat
    lateinit var dimmer6TitleBox: LinearLayoutCompat
    lateinit var dimmer6SliderBox: LinearLayoutCompat
    lateinit var dimmer6IconBox: LinearLayoutCompat
    lateinit var dimmer7TitleBox: LinearLayoutCompat
    lateinit var dimmer7SliderBox: LinearLayoutCompat
    lateinit var dimmer7IconBox: LinearLayoutCompat

    /**
     * Filled in onCreate after initSeekBars, in dimmer order 0..7, so dimerIcons[n] pairs with
     * dimerSeekBars[n] and dimerEnabled[n].
     */
    lateinit var dimerIcons: Array<ImageView>
    /**
     * itemImageViews and itemLabels both hold 36 entries, created in initItemViews. The nullable
     * element type only covers the time between allocation and the fill loop.
     */
    lateinit var itemImageViews: Array<ImageView?>
    lateinit var itemLabels: Array<TextView?>
    lateinit var settingsButton: ImageView
    lateinit var valueLabel0: TextView
    lateinit var valueLabel1: TextView
    lateinit var valueLabel2: TextView
    lateinit var valueLabel3: TextView
    lateinit var valueLabel4: TextView
    lateinit var valueLabel5: TextView
    lateinit var valueLabel6: TextView
    lateinit var valueLabel7: TextView
    /**
     * Eight readout pairs. Pair i is attached by attachSelectedViews and written by parseReading
     * when called with index i.
     */
    lateinit var valueIcons: Array<ImageView?>
    lateinit var valueLabels: Array<TextView?>
    lateinit var readoutsLeft: LinearLayoutCompat
    lateinit var readoutsRight: LinearLayoutCompat
    @JvmField
    var voltageValue: Float = 0.0f
    @JvmField
    var currentValue: Float = 0.0f
    @JvmField
    var current2Value: Float = 0.0f
    @JvmField
    var powerValue: Float = 0.0f
    @JvmField
    var tank1Reading: Float = 0.0f
    @JvmField
    var tank2Reading: Float = 0.0f
    @JvmField
    var tank3Reading: Float = 0.0f
    @JvmField
    var humidityReading: Float = 0.0f
    @JvmField
    var temperatureReading: Float = 0.0f
    lateinit var motorIcon: ImageView
    lateinit var motorUpIcon: ImageView
    lateinit var motorDownIcon: ImageView
    lateinit var motorNameLabel: TextView
    lateinit var motorRow: LinearLayoutCompat
    lateinit var motorList: LinearLayoutCompat
    lateinit var meterPanel: LinearLayoutCompat
    lateinit var current2Text: TextView
    lateinit var dateFormat: SimpleDateFormat
    lateinit var dateLabel: TextView
    lateinit var clockLabel: TextView
    lateinit var dayLabel: TextView
    lateinit var powerButton: ImageView
    @JvmField
    var dimerNumber: Int = 0
    @JvmField
    var dimerLevel: Int = 0
    lateinit var batteryText: TextView
    lateinit var voltageText: TextView
    lateinit var current1Text: TextView
    lateinit var current0Text: TextView
    lateinit var powerText: TextView
    lateinit var batteryFooter: LinearLayoutCompat
    lateinit var sleepButton: ImageView
    lateinit var logoView: ImageView
    lateinit var batteryGauge: ImageView
    lateinit var currentIcon: ImageView
    /**
     * Taken from batteryGauge's drawable in onCreate, so the layout must give that view a
     * ClipDrawable or the cast throws. ClipDrawable levels run from 0 to 10000.
     */
    lateinit var batteryGaugeClip: ClipDrawable
    lateinit var groupsScroll: HorizontalScrollView
    @JvmField
    var batteryPercent: Int = 0
    /**
     * Built by createRecognizerIntent and passed to every startListening call. onDestroy sets it
     * back to null.
     */
    var recognizerIntent: Intent? = null
    /**
     * Lower-cased text of the latest recognition, with all alternatives joined by newlines and a
     * trailing space. onResults sets it before turnOnLights or turnOffLights read it, and both
     * unwrap it with !!.
     */
    var recognizedText: String? = null
    var currentDimerName: String? = null
    /**
     * Registered with the ConnectivityManager in onCreate and unregistered in onDestroy. Both
     * calls must use this same instance for the unregister to match.
     */
    val networkMonitor = NetworkMonitor()
    lateinit var audioManager: AudioManager
    @JvmField
    var mediaPlayer: MediaPlayer? = null
    lateinit var voiceProgressBar: ProgressBar
    /**
     * Panel, dot and base sizes, cached by the first updateCompassLayout call while layoutMeasured
     * is true and reused after that.
     */
    var panelWidth: Int = 0
    var panelHeight: Int = 0
    var imageWidth: Int = 0
    var imageHeight: Int = 0
    var compassWidth: Int = 0
    var compassHeight: Int = 0
    lateinit var compassBase: ImageView
    lateinit var instrumentToggle: ImageView
    lateinit var compassImage: ImageView
    lateinit var compassOverlay: ImageView
    lateinit var versionLabel: TextView
    lateinit var deviceLink: BluetoothManager

    /**
     * Replaced in onCreate by "V", the package versionName and a newline. If the package lookup
     * fails, onCreate throws instead of keeping this text.
     */
    @JvmField
    var versionText: String = "null\n"
    @JvmField
    val prefStore: ConfigStore = ConfigStore()
    /**
     * Two-letter code read from prefStore, with null or empty becoming "en". It selects
     * languageIndex and the suffix of the four name holder preference keys.
     */
    var language: String? = null
    /**
     * Row in defaultItemNames: 0 default or en, 1 turkish, 2 deutsch, 3 dutch, 4 italian and 5
     * french, matching the when in onCreate.
     */
    var languageIndex: Int = 0
    /**
     * Twelve item names per row, read from CSV preferences. buildTopRow uses each entry's position
     * directly as its slot, while buildMiddleRow packs the non-"null" entries from slot 0.
     */
    @JvmField
    val topRowView: Array<String?> = arrayOfNulls(12)
    @JvmField
    val middleRowView: Array<String?> = arrayOfNulls(12)
    /**
     * Entry 0 is a language tag and entries 1..36 are item names, so item i reads entry i+1. A
     * stored CSV fills it from entry 0. Otherwise it is assigned a defaultItemNames row, which is
     * that same array object and not a copy.
     */
    var itemNames: Array<String?> = arrayOfNulls(37)
    /**
     * Custom icon for each item, with index i belonging to itemImageViews[i]. Stored "null"
     * entries stay null, and those items use defaultIconResIds.
     */
    val imageUris: Array<Uri?> = arrayOfNulls(36)
    /**
     * Six rows of 37 strings each: a language tag, then the 36 default item names in
     * itemImageViews order. initItemViews falls back to row languageIndex, entry i+1, when a
     * stored name is the text "null".
     */
    val defaultItemNames: Array<Array<String?>> = arrayOf(
        arrayOf("default", "Toilet", "Fridge", "Water Pump", "Air Heater", "Boiler", "Usb",
            "Inverter", "Rectifier", "Tv", "Stove", "Lamp", "Oven", "Aspirator", "Reading Lamp", "Stair", "Dishwasher",
            "Fan", "Washing Machine", "Lamp Outside", "Valve", "Satellite", "Sound", "Water Pump 2", "USB 2", "Lamp 2",
            "Lamp 3", "Lamp 4", "Lamp 5", "Lamp 6", "Lamp 7", "Lamp Outside 2", "Lamp Outside 3", "Lamp Outside 4",
            "Valve 2", "Fan 2", "Empty"),
        arrayOf("turkish", "Tuvalet", "Buzdolab\u0131", "Hidrofor", "Ortam Is\u0131t\u0131c\u0131",
            "Su Is\u0131t\u0131c\u0131", "Usb", "\u0130nverter", "Redres\u00f6r", "Tv", "F\u0131r\u0131n", "Lamba",
            "Ocak", "Aspirat\u00f6r", "Okuma Lambas\u0131", "Basamak", "Bula\u015f\u0131k Makinesi", "Fan",
            "\u00c7ama\u015f\u0131r Makinesi", "D\u0131\u015f Ayd\u0131nlatma", "Tahliye", "Uydu", "Ses Sistemi",
            "Hidrofor 2", "Usb 2", "Lamba 2", "Lamba 3", "Lamba 4", "Lamba 5", "Lamba 6", "Lamba 7",
            "D\u0131\u015f Ayd\u0131nlatma 2", "D\u0131\u015f Ayd\u0131nlatma 3", "D\u0131\u015f Ayd\u0131nlatma 4",
            "Tahliye 2", "Fan 2", "Bo\u015f"),
        arrayOf("deutsch", "Toilette", "K\u00fchlschrank", "Wasserpumpe", "Heizl\u00fcfter", "Kessel", "Usb", "Wandler",
            "Resor", "Tv", "Herd", "Lampe", "Ofen", "Aspirator", "Leseleuchte", "Treppe", "Geschirrsp\u00fclmaschine",
            "Fan", "Waschmaschine", "Lampe drau\u00dfen", "Ventil", "Satellit", "Soundsystem", "Wasserpumpe 2", "USB 2",
            "Lampe 2", "Lampe 3", "Lampe 4", "Lampe 5", "Lampe 6", "Lampe 7", "Lampe drau\u00dfen 2",
            "Lampe drau\u00dfen 3", "Lampe drau\u00dfen 4", "Ventil 2", "Fan 2", "Leer"),
        arrayOf("dutch", "Toilet", "Koelkast", "Waterpomp", "Webasto", "Boiler", "Usb", "Omvormer", "Gelijkrichter", "Tv",
            "Bakkerij", "Lamp", "Haard", "Aspirator", "Leeslamp", "Trap", "Afwasmachine", "Fan", "Wasmachine",
            "Buitenlamp", "Ventiel", "Satelliet", "Geluidssysteem", "Waterpomp 2", "USB 2", "Lamp 2", "Lamp 3",
            "Lamp 4", "Lamp 5", "Lamp 6", "Lamp 7", "Buitenlamp 2", "Buitenlamp 3", "Buitenlamp 4", "Ventiel 2",
            "Fan 2", "Leeg"),
        arrayOf("italian", "Gabinetto", "Frigo", "Pompa dell'acqua", "Riscaldatore d'aria", "Caldaia", "Usb",
            "Invertitore", "Redresor", "Tv", "Fornello", "Lampada", "Forno", "Aspiratore", "Lampada da lettura",
            "Scala", "Lavastoviglie", "Fan", "Lavatrice", "Lampada all'esterno", "Valvola", "Satellitare",
            "Sistema sonoro", "Pompa dell'acqua 2", "USB 2", "Lampada 2", "Lampada 3", "Lampada 4", "Lampada 5",
            "Lampada 6", "Lampada 7", "Lampada all'esterno 2", "Lampada all'esterno 3", "Lampada all'esterno 4",
            "Valvola 2", "Fan 2", "Vuota"),
        arrayOf("french", "Toilette", "Frigo", "Pompe \u00e0 eau", "R\u00e9chauffeur d'air", "Chaudi\u00e8re", "Usb",
            "Onduleur", "R\u00e9parateur", "Tv", "Le fourneau", "Lampe", "Four", "Aspirateur", "Lampe de lecture",
            "Escalier", "Lave-vaisselle", "Fan", "Machine \u00e0 laver", "Lampe \u00e0 l'ext\u00e9rieur", "Soupape",
            "Satellite", "Systeme audio", "Pompe \u00e0 eau 2", "USB 2", "Lamp 2", "Lamp 3", "Lamp 4", "Lamp 5",
            "Lamp 6", "Lamp 7", "Lampe \u00e0 l'ext\u00e9rieur 2", "Lampe \u00e0 l'ext\u00e9rieur 3",
            "Lampe \u00e0 l'ext\u00e9rieur 4", "Soupape 2", "Fan 2", "Vide")
    )
    /**
     * Key icons in row order, top row first. Only icons whose name matched a case in buildTopRow
     * or buildMiddleRow are added.
     */
    @JvmField
    val keyImageViews = ArrayList<ImageView>()
    /**
     * keyResIds and keyDisableResIds hold the non-"null" ids from the top preference, then the
     * middle one, parsed as integers. A non-numeric entry throws in onCreate.
     */
    val keyResIds = ArrayList<Int>()
    val keyDisableResIds = ArrayList<Int>()
    /**
     * One flag per key, false at start. restoreState loads saved values into it and onDestroy
     * writes it out as a CSV.
     */
    @JvmField
    val keyStates = ArrayList<Boolean>()
    /**
     * Dimmer titles read entries 1..8. The voice handlers scan the same entries and use entry d
     * for slider d-1.
     */
    val dimerNames: Array<String?> = arrayOfNulls(10)
    /**
     * Index n in 1..8 shows dimmer n-1 in onCreate. Index 0 matches no case in that loop, so it
     * never adds dimmer boxes.
     */
    val dimerStates = BooleanArray(9)
    /**
     * Whether each of the eight dimmers is on; its index matches dimerIcons and dimerSeekBars.
     * sendDimerAndKeyStates sends values only for enabled dimmers 0..6.
     */
    @JvmField
    val dimerEnabled = booleanArrayOf(true, true, true, true, true, true, true, true)
    /**
     * Sliders 0..7 in order, filled by initSeekBars. restoreState and onDestroy rely on this order
     * for the dimerVal CSV.
     */
    @JvmField
    val dimerSeekBars = ArrayList<SeekBar>()
    @JvmField
    var firstDimerFlag: Boolean = true
    /**
     * Taken from the last entry of the dimerState CSV. When true, voice commands for dimmer names
     * 5..8 go to device dimmers 5, 6 and 7 together.
     */
    @JvmField
    var groupedLights: Boolean = false
    @JvmField
    var redValue: Int = 254
    @JvmField
    var greenValue: Int = 254
    @JvmField
    var blueValue: Int = 255
    /**
     * Voice matching reads entry i as the name of key i and pairs it with keyStates[i], so entries
     * must be in key order. The shown code fills this list only by passing it to
     * CommandBuilder.bindLabel during row building.
     */
    val itemKeyNames = ArrayList<String>()
    /**
     * instrumentStates[n], for n in 1..8, selects readout pair n-1. Pairs for 1..4 go to the left
     * panel and pairs for 5..8 to the right.
     */
    @JvmField
    val instrumentStates = BooleanArray(9)
    /**
     * Entry n+1 names readout n. A name containing "&" carries a unit after it: "Water&%" shows
     * "Water" with the unit "%" in parseReading.
     */
    @JvmField
    val instrumentNames: Array<String?> = arrayOfNulls(9)
    /**
     * Icons for readout pairs 0..7, in the same order as valueIcons.
     */
    val valueIconResIds = intArrayOf(
        R.drawable.home_value_clean_water, R.drawable.home_value_tank, R.drawable.home_value_tank, R.drawable.home_value_tank, R.drawable.home_value_sensor, R.drawable.home_value_inside_temp, R.drawable.home_value_sensor, R.drawable.home_value_sensor
    )
    /**
     * Visibility flags that applyInstrumentVisibility reads at indexes 0..7. The default list
     * built in onCreate has seven entries.
     */
    val instrumentVisible = ArrayList<Boolean>()
    /**
     * motorStates[i] true makes motor number i selectable. The last CSV entry goes to motorFlag
     * instead.
     */
    val motorStates = BooleanArray(9)
    @JvmField
    val motorNames: Array<String?> = arrayOfNulls(9)
    /**
     * Motor numbers of the enabled motors, in order, filled by updateMotorDisplay. motorPosition
     * indexes this array.
     */
    @JvmField
    val motorIndexes = IntArray(8)
    @JvmField
    var motorCount: Int = 0
    /**
     * Indexed by motor number minus one, so motor 1 uses the first icon.
     */
    @JvmField
    val motorIconResIdsOn = intArrayOf(
        R.drawable.home_motor_table, R.drawable.home_motor_bed, R.drawable.home_motor_tent, R.drawable.home_motor_popup, R.drawable.img_tv_set, R.drawable.img_stairs_set, R.drawable.img_stairs_set, R.drawable.img_stairs_set
    )
    /**
     * Position in motorIndexes of the motor that is shown and that sendMotorCommand addresses.
     */
    @JvmField
    var motorPosition: Int = 0
    @JvmField
    var motorUpIdle: Boolean = true
    @JvmField
    var motorDownIdle: Boolean = true
    @JvmField
    var motorFlag: Boolean = false
    /**
     * A Handler built with no arguments binds to the looper of the thread that creates it, here
     * the thread constructing the activity. onDestroy removes all pending work from each handler.
     */
    val mainHandler = Handler()
    val secondHandler = Handler()
    val thirdHandler = Handler()
    @JvmField
    val lowSmoother = SmoothingFilter(0.05f)
    @JvmField
    val highSmoother = SmoothingFilter(2.2f)
    /**
     * Replaced by a filter seeded with the first temperature reading, after which
     * temperatureSmootherSeeded is set; see index 4 in parseReading.
     */
    var temperatureSmoother = SmoothingFilter(0, 20.0f)
    var temperatureSmootherSeeded: Boolean = false
    val delayHandler = Handler()
    /**
     * Thirteen option strings from the userOption CSV. The turnOffKey helpers read entries 0, 1, 3
     * and 4 as 1-based key numbers.
     */
    @JvmField
    var userOptions: Array<String?> = arrayOfNulls(13)
    val spareInts = IntArray(8)
    var voiceRecognizerFlag: Boolean = true
    var speechRecognizer: SpeechRecognizer? = null
    @JvmField
    var voiceActive: Boolean = false
    val defaultTimeout: Int = 11
    /**
     * silenceCounter is reset to 0 when a wake word is heard. commandHandled records whether any
     * voice branch acted and is cleared when a session ends.
     */
    var silenceCounter: Int = 0
    var commandHandled: Boolean = false
    /**
     * Wake words. Recognition text containing either one starts or keeps a voice session, and a
     * result without either one ends it.
     */
    val wakeWordAlexa: String = "alexa"
    val wakeWordGoogle: String = "ok google"
    /**
     * Nullable, but onCreate sets it to a non-null value before the !! check that starts
     * recognition.
     */
    var voiceControlEnabled: Boolean? = false
    /**
     * True until the first updateCompassLayout call has cached the view sizes.
     */
    var layoutMeasured: Boolean = true
    @JvmField
    val compassOffsets = IntArray(2)
    @JvmField
    val compassHandler = Handler()
    var compassSensitivity: Int = 11
    @JvmField
    var compassPitch: Float = 0.0f
    @JvmField
    var compassRoll: Float = 0.0f
    var compassEnabled: Boolean = false
    /**
     * Three sizes: [0] for dimmer titles, [1] for readout labels and [2] for item labels. They
     * default to 15, 12 and 20, and a fontSizeHome entry that is not a number throws in onCreate.
     */
    val fontSizes = ArrayList<Int>()
    /**
     * Floater flags and sizes for tanks 0 left, 1 right and 2 middle, read from the six
     * floaterData fields. The sizes default to 150.
     */
    var floaterLeft: Boolean? = false
    var floaterRight: Boolean? = false
    var floaterMiddle: Boolean? = false
    var floaterLeftValue: Int = 150
    var floaterRightValue: Int = 150
    var floaterMiddleValue: Int = 150
    @JvmField
    var cableRes: Int = 0

    /**
     * Steps run in this order: stored preferences are read into fields, the layout is set and its
     * views found, the views are built and rows filled, listeners are wired, and saved state is
     * restored last. Most stored numbers go through Integer.parseInt or toInt, so a malformed
     * stored value throws and stops the screen from starting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Set before the layout is inflated so versionLabel can show it once found.
            versionText = "V" + packageManager.getPackageInfo(packageName, 0).versionName + "\n"
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException(e)
        }
        val connectivity = getSystemService("connectivity") as ConnectivityManager
        // networkMonitor is the instance onDestroy unregisters.
        connectivity.registerNetworkCallback(NetworkRequest.Builder().addCapability(12).build(), networkMonitor)
        // The default colour is set first, so a missing themeColor preference leaves it in place.
        themeColor = getColor(R.color.home_theme_default)
        val dateLock = prefStore.getString("dateLock")
        if (dateLock != null) {
            val parts = splitValues(dateLock, " ")
            val year = parts[0]
            val month = parts[1]
            val day = parts[2]
        }
        // The imageUri CSV lists one URI per item index, at most 36 entries, and "null" marks an
        // item with no custom image.
        val imageUri = prefStore.getString("imageUri")
        if (imageUri != null) {
            val parts = splitValues(imageUri, ",")
            for (i in parts.indices) {
                if (parts[i] != "null") {
                    imageUris[i] = Uri.parse(parts[i])
                }
            }
        }
        // Each row CSV is copied by position and must have at most twelve entries to fit
        // topRowView or middleRowView.
        val topRow = getSharedPreferences("topRowView", 0).getString("topRowView", null)
        if (topRow != null) {
            var index = 0
            for (value in splitValues(topRow, ",")) {
                topRowView[index] = value
                index++
            }
        }
        val middleRow = getSharedPreferences("middleRowView", 0).getString("middleRowView", null)
        if (middleRow != null) {
            var index = 0
            for (value in splitValues(middleRow, ",")) {
                middleRowView[index] = value
                index++
            }
        }
        // The language code only selects names and preference keys; the layout and commands do not
        // depend on it.
        language = prefStore.getString("language")
        if (language == null || language == "") {
            language = "en"
        }
        var motorHolder = "motorControlNameHolder"
        var instrumentHolder = "instrumentNameHolder"
        var dimerHolder = "dimerNameHolder"
        var keyHolder = "keyNameHolder"
        // Each known language sets languageIndex and a suffix on the four name holder keys. "en"
        // and unknown codes keep index 0 and the plain keys.
        when (language) {
            "de" -> {
                languageIndex = 2
                keyHolder = "keyNameHolderDE"
                dimerHolder = "dimerNameHolderDE"
                instrumentHolder = "instrumentNameHolderDE"
                motorHolder = "motorControlNameHolderDE"
            }
            "en" -> languageIndex = 0
            "fr" -> {
                languageIndex = 5
                keyHolder = "keyNameHolderFR"
                dimerHolder = "dimerNameHolderFR"
                instrumentHolder = "instrumentNameHolderFR"
                motorHolder = "motorControlNameHolderFR"
            }
            "it" -> {
                languageIndex = 4
                keyHolder = "keyNameHolderIT"
                dimerHolder = "dimerNameHolderIT"
                instrumentHolder = "instrumentNameHolderIT"
                motorHolder = "motorControlNameHolderIT"
            }
            "nl" -> {
                languageIndex = 3
                keyHolder = "keyNameHolderDU"
                dimerHolder = "dimerNameHolderDU"
                instrumentHolder = "instrumentNameHolderDU"
                motorHolder = "motorControlNameHolderDU"
            }
            "tr" -> {
                languageIndex = 1
                keyHolder = "keyNameHolderTR"
                dimerHolder = "dimerNameHolderTR"
                instrumentHolder = "instrumentNameHolderTR"
                motorHolder = "motorControlNameHolderTR"
            }
        }
        // Stored names replace entries by position starting at 0. Without them, the default row
        // for languageIndex is used, including its language tag at entry 0.
        val keyNames = getSharedPreferences(keyHolder, 0).getString(keyHolder, null)
        if (keyNames != null) {
            var index = 0
            for (value in splitValues(keyNames, ",")) {
                itemNames[index] = value
                index++
            }
        } else {
            itemNames = defaultItemNames[languageIndex]
        }
        val dimerNameValues = getSharedPreferences(dimerHolder, 0).getString(dimerHolder, null)
        if (dimerNameValues != null) {
            var index = 0
            for (value in splitValues(dimerNameValues, ",")) {
                dimerNames[index] = value
                index++
            }
        }
        // Entry n of the dimerState CSV sets dimerStates[n], and the final entry also decides
        // groupedLights. Example: nine entries with true at 1, 2 and 8 show dimmers 0, 1 and 7 and
        // set groupedLights.
        val dimerState = getSharedPreferences("dimerState", 0).getString("dimerState", null)
        if (dimerState != null) {
            val parts = splitValues(dimerState, ",")
            var index = 0
            for (value in parts) {
                if (value == "true") {
                    dimerStates[index] = true
                }
                index++
            }
            if (parts[parts.size - 1] == "true") {
                groupedLights = true
            }
        }
        val instrumentState = getSharedPreferences("instrumentState", 0).getString("instrumentState", null)
        if (instrumentState != null) {
            var index = 0
            for (value in splitValues(instrumentState, ",")) {
                if (value == "true") {
                    instrumentStates[index] = true
                }
                index++
            }
        }
        val instrumentNameValues = getSharedPreferences(instrumentHolder, 0).getString(instrumentHolder, null)
        if (instrumentNameValues != null) {
            var index = 0
            for (value in splitValues(instrumentNameValues, ",")) {
                instrumentNames[index] = value
                index++
            }
        }
        // The final motorState entry sets only motorFlag. Earlier entries map to motorStates by
        // position.
        val motorState = getSharedPreferences("motorControlState", 0).getString("motorControlState", null)
        if (motorState != null) {
            val parts = splitValues(motorState, ",")
            var index = 0
            for (value in parts) {
                if (value == "true") {
                    if (index == parts.size - 1) {
                        motorFlag = true
                    } else {
                        motorStates[index] = true
                    }
                }
                index++
            }
        }
        val motorNameValues = getSharedPreferences(motorHolder, 0).getString(motorHolder, null)
        if (motorNameValues != null) {
            var index = 0
            for (value in splitValues(motorNameValues, ",")) {
                motorNames[index] = value
                index++
            }
        }
        // Top and middle ids both go into keyResIds, and each id adds one keyStates entry set to
        // false. "null" entries add neither, so keyStates length equals the number of real keys
        // across both rows.
        val topIds = getSharedPreferences("resIdImgTop", 0).getString("resIdImgTop", null)
        if (topIds != null) {
            for (value in splitValues(topIds, ",")) {
                if (value != "null") {
                    // Integer.parseInt throws on a non-numeric entry, which stops onCreate. Each
                    // id also adds one keyStates entry.
                    keyResIds.add(Integer.parseInt(value))
                    keyStates.add(false)
                }
            }
        }
        val middleIds = getSharedPreferences("resIdImgMiddle", 0).getString("resIdImgMiddle", null)
        if (middleIds != null) {
            for (value in splitValues(middleIds, ",")) {
                if (value != "null") {
                    keyResIds.add(Integer.parseInt(value))
                    keyStates.add(false)
                }
            }
        }
        val topDisableIds = getSharedPreferences("resIdImgTopDisable", 0).getString("resIdImgTopDisable", null)
        if (topDisableIds != null) {
            for (value in splitValues(topDisableIds, ",")) {
                if (value != "null") {
                    keyDisableResIds.add(Integer.parseInt(value))
                }
            }
        }
        val middleDisableIds =
            getSharedPreferences("resIdImgMiddleDisable", 0).getString("resIdImgMiddleDisable", null)
        if (middleDisableIds != null) {
            for (value in splitValues(middleDisableIds, ",")) {
                if (value != "null") {
                    keyDisableResIds.add(Integer.parseInt(value))
                }
            }
        }
        // A missing userOption preference gives thirteen "null" options with entry 7 set to "60".
        val userOptionValue = getSharedPreferences("userOption", 0).getString("userOption", null)
        if (userOptionValue != null) {
            var index = 0
            for (value in splitValues(userOptionValue, ",")) {
                userOptions[index] = value
                index++
            }
        } else {
            voiceRecognizerFlag = false
            userOptions = arrayOf<String?>("null", "null", "null", "null", "null", "null", "null", "60", "null", "null",
                "null", "null", "null")
        }
        // Both compass settings are optional. compassEnabled becomes true when the stored text
        // contains "true" anywhere.
        val sensitivity = getSharedPreferences("SensitivityCompass", 0).getString("SensitivityCompass", null)
        if (sensitivity != null) {
            compassSensitivity = Integer.parseInt(sensitivity)
        }
        val compassStatus = getSharedPreferences("compassStatus", 0).getString("compassStatus", null)
        if (compassStatus != null) {
            compassEnabled = compassStatus.contains("true")
        }
        // The themeColor preference is read twice. A non-numeric value throws.
        if (getSharedPreferences("themeColor", 0).getString("themeColor", null) != null) {
            themeColor = Integer.parseInt(getSharedPreferences("themeColor", 0).getString("themeColor", null)!!)
        }
        val voiceStatus = prefStore.getString("voiceControlStatus")
        voiceControlEnabled = voiceStatus != null && voiceStatus == "true"
        // The showInstruments CSV gives one flag per readout, and any value other than "true"
        // means hidden. Without it, seven flags default to true.
        val showInstruments = prefStore.getString("showInstruments")
        if (showInstruments != null) {
            for (value in splitValues(showInstruments, ",")) {
                if (value == "true") {
                    instrumentVisible.add(true)
                } else {
                    instrumentVisible.add(false)
                }
            }
        } else {
            for (i in 0 until 7) {
                instrumentVisible.add(true)
            }
        }
        // Defaults, in order: dimmer titles, readout labels, item labels. A stored CSV must have
        // at least three numeric entries for the later index reads.
        val fontSizeHome = prefStore.getString("fontSizeHome")
        if (fontSizeHome == null) {
            fontSizes.add("15".toInt())
            fontSizes.add("12".toInt())
            fontSizes.add("20".toInt())
        } else {
            for (value in splitValues(fontSizeHome, ",")) {
                fontSizes.add(value.toInt())
            }
        }
        // floaterData needs six fields: three flags, then three integer sizes. Fewer fields, or
        // sizes that are not numbers, throw.
        val floaterData = prefStore.getString("floaterData")
        if (floaterData != null) {
            val parts = splitValues(floaterData, ",")
            floaterLeft = parts[0].contains("true")
            floaterRight = parts[1].contains("true")
            floaterMiddle = parts[2].contains("true")
            floaterLeftValue = Integer.parseInt(parts[3])
            floaterRightValue = Integer.parseInt(parts[4])
            floaterMiddleValue = Integer.parseInt(parts[5])
        }
        // homeContext must be set before initSeekBars reads dimension resources through it.
        homeContext = this
        setContentView(R.layout.activity_home)
        val mainLayout = findViewById<LinearLayoutCompat>(R.id.homeRoot)
        // An optional background image on shared storage replaces the layout background, but only
        // when the file can be read.
        val bgImg = File("storage/emulated/0/logo/background.png")
        if (bgImg.canRead()) {
            val bgBitmap = BitmapFactory.decodeFile(bgImg.absolutePath)
            mainLayout.background = BitmapDrawable(bgBitmap)
        }
        versionLabel = findViewById(R.id.homeVersionLabel)
        versionLabel.text = versionText
        batteryFooter = findViewById(R.id.batteryFooter)
        compassImage = findViewById(R.id.levelDot)
        compassBase = findViewById(R.id.levelBase)
        instrumentToggle = findViewById(R.id.panelToggle)
        compassOverlay = findViewById(R.id.levelOverlay)
        groupsPanel = findViewById(R.id.groupsPanel)
        compassPanel = findViewById(R.id.levelFrame)
        levelPanel = findViewById(R.id.levelPanel)
        levelPanel.visibility = View.INVISIBLE
        powerButton = findViewById(R.id.powerButton)
        sleepButton = findViewById(R.id.sleepButton)
        groupsScroll = findViewById(R.id.groupsScroll)
        currentIcon = findViewById(R.id.currentIcon)
        batteryGauge = findViewById(R.id.batteryGauge)
        batteryGaugeClip = batteryGauge.drawable as ClipDrawable
        // Level 5000 out of ClipDrawable's 0..10000 range shows the gauge half filled.
        batteryGaugeClip.level = 5000
        current2Text = findViewById(R.id.current2Text)
        meterPanel = findViewById(R.id.meterPanel)
        settingsButton = findViewById(R.id.settingsButton)
        motorIcon = findViewById(R.id.motorIcon)
        motorUpIcon = findViewById(R.id.motorUpIcon)
        motorDownIcon = findViewById(R.id.motorDownIcon)
        motorNameLabel = findViewById(R.id.motorNameLabel)
        motorList = findViewById(R.id.motorList)
        motorRow = findViewById(R.id.motorRow)
        dateLabel = findViewById(R.id.dateLabel)
        clockLabel = findViewById(R.id.clockLabel)
        dayLabel = findViewById(R.id.dayLabel)
        batteryText = findViewById(R.id.batteryText)
        voltageText = findViewById(R.id.voltageText)
        current1Text = findViewById(R.id.current1Text)
        current0Text = findViewById(R.id.current0Text)
        powerText = findViewById(R.id.powerText)
        logoView = findViewById(R.id.homeLogo)
        topRowLayout = findViewById(R.id.topRow)
        topCell1 = findViewById(R.id.topCell1)
        topCell2 = findViewById(R.id.topCell2)
        topCell3 = findViewById(R.id.topCell3)
        topCell4 = findViewById(R.id.topCell4)
        topCell5 = findViewById(R.id.topCell5)
        topCell6 = findViewById(R.id.topCell6)
        topCell7 = findViewById(R.id.topCell7)
        topCell8 = findViewById(R.id.topCell8)
        topCell9 = findViewById(R.id.topCell9)
        topCell10 = findViewById(R.id.topCell10)
        topCell11 = findViewById(R.id.topCell11)
        topCell12 = findViewById(R.id.topCell12)
        topSlot0 = findViewById(R.id.topSlot0)
        topSlot1 = findViewById(R.id.topSlot1)
        topSlot2 = findViewById(R.id.topSlot2)
        topSlot3 = findViewById(R.id.topSlot3)
        topSlot4 = findViewById(R.id.topSlot4)
        topSlot5 = findViewById(R.id.topSlot5)
        topSlot6 = findViewById(R.id.topSlot6)
        topSlot7 = findViewById(R.id.topSlot7)
        topSlot8 = findViewById(R.id.topSlot8)
        topSlot9 = findViewById(R.id.topSlot9)
        topSlot10 = findViewById(R.id.topSlot10)
        topSlot11 = findViewById(R.id.topSlot11)
        topLabel0 = findViewById(R.id.topLabel0)
        topLabel1 = findViewById(R.id.topLabel1)
        topLabel2 = findViewById(R.id.topLabel2)
        topLabel3 = findViewById(R.id.topLabel3)
        topLabel4 = findViewById(R.id.topLabel4)
        topLabel5 = findViewById(R.id.topLabel5)
        topLabel6 = findViewById(R.id.topLabel6)
        topLabel7 = findViewById(R.id.topLabel7)
        topLabel8 = findViewById(R.id.topLabel8)
        topLabel9 = findViewById(R.id.topLabel9)
        topLabel10 = findViewById(R.id.topLabel10)
        topLabel11 = findViewById(R.id.topLabel11)
        middleRowLayout = findViewById(R.id.middleRow)
        middleCell1 = findViewById(R.id.middleCell1)
        middleCell2 = findViewById(R.id.middleCell2)
        middleCell3 = findViewById(R.id.middleCell3)
        middleCell4 = findViewById(R.id.middleCell4)
        middleCell5 = findViewById(R.id.middleCell5)
        middleCell6 = findViewById(R.id.middleCell6)
        middleCell7 = findViewById(R.id.middleCell7)
        middleCell8 = findViewById(R.id.middleCell8)
        middleCell9 = findViewById(R.id.middleCell9)
        middleCell10 = findViewById(R.id.middleCell10)
        middleCell11 = findViewById(R.id.middleCell11)
        middleCell12 = findViewById(R.id.middleCell12)
        midSlot0 = findViewById(R.id.midSlot0)
        midSlot1 = findViewById(R.id.midSlot1)
        midSlot2 = findViewById(R.id.midSlot2)
        midSlot3 = findViewById(R.id.midSlot3)
        midSlot4 = findViewById(R.id.midSlot4)
        midSlot5 = findViewById(R.id.midSlot5)
        midSlot6 = findViewById(R.id.midSlot6)
        midSlot7 = findViewById(R.id.midSlot7)
        midSlot8 = findViewById(R.id.midSlot8)
        midSlot9 = findViewById(R.id.midSlot9)
        midSlot10 = findViewById(R.id.midSlot10)
        midSlot11 = findViewById(R.id.midSlot11)
        midLabel0 = findViewById(R.id.midLabel0)
        midLabel1 = findViewById(R.id.midLabel1)
        midLabel2 = findViewById(R.id.midLabel2)
        midLabel3 = findViewById(R.id.midLabel3)
        midLabel4 = findViewById(R.id.midLabel4)
        midLabel5 = findViewById(R.id.midLabel5)
        midLabel6 = findViewById(R.id.midLabel6)
        midLabel7 = findViewById(R.id.midLabel7)
        midLabel8 = findViewById(R.id.midLabel8)
        midLabel9 = findViewById(R.id.midLabel9)
        midLabel10 = findViewById(R.id.midLabel10)
        midLabel11 = findViewById(R.id.midLabel11)
        dimmer0TitleBox = findViewById(R.id.dimmer0TitleBox)
        dimmer0SliderBox = findViewById(R.id.dimmer0SliderBox)
        dimmer0IconBox = findViewById(R.id.dimmer0IconBox)
        dimmer1TitleBox = findViewById(R.id.dimmer1TitleBox)
        dimmer1SliderBox = findViewById(R.id.dimmer1SliderBox)
        dimmer1IconBox = findViewById(R.id.dimmer1IconBox)
        dimmer2TitleBox = findViewById(R.id.dimmer2TitleBox)
        dimmer2SliderBox = findViewById(R.id.dimmer2SliderBox)
        dimmer2IconBox = findViewById(R.id.dimmer2IconBox)
        dimmer3TitleBox = findViewById(R.id.dimmer3TitleBox)
        dimmer3SliderBox = findViewById(R.id.dimmer3SliderBox)
        dimmer3IconBox = findViewById(R.id.dimmer3IconBox)
        dimmer4TitleBox = findViewById(R.id.dimmer4TitleBox)
        dimmer4SliderBox = findViewById(R.id.dimmer4SliderBox)
        dimmer4IconBox = findViewById(R.id.dimmer4IconBox)
        dimmer5TitleBox = findViewById(R.id.dimmer5TitleBox)
        dimmer5SliderBox = findViewById(R.id.dimmer5SliderBox)
        dimmer5IconBox = findViewById(R.id.dimmer5IconBox)
        dimmer6TitleBox = findViewById(R.id.dimmer6TitleBox)
        dimmer6SliderBox = findViewById(R.id.dimmer6SliderBox)
        dimmer6IconBox = findViewById(R.id.dimmer6IconBox)
        dimmer7TitleBox = findViewById(R.id.dimmer7TitleBox)
        dimmer7SliderBox = findViewById(R.id.dimmer7SliderBox)
        dimmer7IconBox = findViewById(R.id.dimmer7IconBox)
        readoutsLeft = findViewById(R.id.readoutsLeft)
        readoutsRight = findViewById(R.id.readoutsRight)
        // initItemViews must run before buildTopRow and buildMiddleRow, and initSeekBars before
        // the dimmer loop below, because they create the views those steps add. Both read
        // fontSizes, which is filled above.
        initItemViews()
        initSeekBars()

        // the value views are created below, so both arrays start empty
        valueIcons = arrayOfNulls(8)
        valueLabels = arrayOfNulls(8)
        // Value view i takes its text from instrumentNames[i+1] and its icon from
        // valueIconResIds[i].
        var i = 0
        while (i < valueIcons.size) {
            valueIcons[i] = ImageView(this)
            valueLabels[i] = TextView(this)
            valueIcons[i]!!.setImageResource(valueIconResIds[i])
            valueIcons[i]!!.layoutParams = LinearLayoutCompat.LayoutParams(0, -1, 0.4f)
            valueLabels[i]!!.layoutParams = LinearLayoutCompat.LayoutParams(0, -1, 0.6f)
            valueLabels[i]!!.textSize = fontSizes[1].toFloat()
            valueLabels[i]!!.text = instrumentNames[i + 1]
            valueLabels[i]!!.setPadding(5, 0, 5, 0)
            valueLabels[i]!!.gravity = Gravity.CENTER_VERTICAL
            i++
        }
        valueLabel0 = valueLabels[0]!!
        valueLabel1 = valueLabels[1]!!
        valueLabel2 = valueLabels[2]!!
        valueLabel3 = valueLabels[3]!!
        valueLabel4 = valueLabels[4]!!
        valueLabel5 = valueLabels[5]!!
        valueLabel6 = valueLabels[6]!!
        valueLabel7 = valueLabels[7]!!
        // The top row is built before the middle row so keyImageViews lists top keys first. That
        // matches the order in which keyResIds and keyStates were filled from resIdImgTop, then
        // resIdImgMiddle. As a result, keyStates[i], keyImageViews[i] and the "sw" number i+1 all
        // refer to the same key.
        buildTopRow()
        buildMiddleRow()

        // dimerStates index n in 1..8 adds dimmer n-1's title, slider and icon to its three boxes,
        // and index 0 matches no case. Example: dimerStates[3] true shows dimerTitle2,
        // dimerSlider2 and dimerIcon2.
        i = 0
        while (i < dimerStates.size) {
            if (dimerStates[i]) {
                when (i) {
                    1 -> {
                        dimmer0TitleBox.addView(dimerTitle0)
                        dimmer0SliderBox.addView(dimerSlider0)
                        dimmer0IconBox.addView(dimerIcon0)
                    }

                    2 -> {
                        dimmer1TitleBox.addView(dimerTitle1)
                        dimmer1SliderBox.addView(dimerSlider1)
                        dimmer1IconBox.addView(dimerIcon1)
                    }

                    3 -> {
                        dimmer2TitleBox.addView(dimerTitle2)
                        dimmer2SliderBox.addView(dimerSlider2)
                        dimmer2IconBox.addView(dimerIcon2)
                    }

                    4 -> {
                        dimmer3TitleBox.addView(dimerTitle3)
                        dimmer3SliderBox.addView(dimerSlider3)
                        dimmer3IconBox.addView(dimerIcon3)
                    }

                    5 -> {
                        dimmer4TitleBox.addView(dimerTitle4)
                        dimmer4SliderBox.addView(dimerSlider4)
                        dimmer4IconBox.addView(dimerIcon4)
                    }

                    6 -> {
                        dimmer5TitleBox.addView(dimerTitle5)
                        dimmer5SliderBox.addView(dimerSlider5)
                        dimmer5IconBox.addView(dimerIcon5)
                    }

                    7 -> {
                        dimmer6TitleBox.addView(dimerTitle6)
                        dimmer6SliderBox.addView(dimerSlider6)
                        dimmer6IconBox.addView(dimerIcon6)
                    }

                    8 -> {
                        dimmer7TitleBox.addView(dimerTitle7)
                        dimmer7SliderBox.addView(dimerSlider7)
                        dimmer7IconBox.addView(dimerIcon7)
                    }
                }
            }
            i++
        }

        // attachSelectedViews adds the readout pairs chosen by instrumentStates. setClickListeners
        // sets the empty onClick on all 36 icons before the row keys get their own listener
        // further down.
        attachSelectedViews()
        setClickListeners()
        // dimerIcons, dimerSeekBars and dimerEnabled share indexes 0..7.
        dimerIcons = arrayOf(dimerIcon0, dimerIcon1, dimerIcon2, dimerIcon3, dimerIcon4, dimerIcon5, dimerIcon6, dimerIcon7)
        // All eight dimmer icons share the same listener argument 0.
        for (k in 0 until 8) {
            dimerIcons[k].setOnClickListener(HomeClickListener(this, 0))
        }

        // Fills motorIndexes from motorStates and shows the motor at motorPosition, or removes the
        // motor row when no motor is enabled.
        updateMotorDisplay()
        updateDateLabels()

        // DelayedHomeTask with argument 2 runs after one second on mainHandler, and the one with
        // argument 1 after five seconds on delayHandler. onDestroy cancels both.
        mainHandler.postDelayed(DelayedHomeTask(this, 2), 1000L)

        powerButton.setOnLongClickListener(SettingLongClickListener(this, 2))
        // Request code 104 has no case in onRequestPermissionsResult; only 105 is handled there.
        if (ContextCompat.checkSelfPermission(this, "android.permission.BLUETOOTH_SCAN") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.BLUETOOTH_SCAN"), 104)
        }
        // The shared BluetoothManager instance gets a CallbackHandler built with 4 and this
        // activity. The power icon shows the static connected flag as it is at this moment.
        deviceLink = BluetoothManager.getInstance()
        deviceLink.logger = CallbackHandler(4, this)
        if (BluetoothManager.connected) {
            powerButton.setImageResource(R.drawable.home_bt_connected)
        } else {
            powerButton.setImageResource(R.drawable.home_bt_disconnected)
        }

        // Must run after initSeekBars has filled dimerSeekBars. Because it runs before
        // restoreState, the restored progress values reach these listeners with fromUser false.
        setSeekBarListeners()
        dimerIcon7.setOnLongClickListener(LongClickAction(this, 1))
        loadLogo()

        delayHandler.postDelayed(DelayedHomeTask(this, 1), 5000L)

        tintHomeIcon()
        // voiceControlEnabled was set just above, so this !! does not fail.
        if (voiceControlEnabled!!) {
            startVoiceRecognition()
        }
        // setupLayoutListeners sets instrumentToggle visibility from compassEnabled, then
        // applyInstrumentVisibility sets it again from instrumentVisible[6], so the second call
        // decides.
        setupLayoutListeners()
        applyInstrumentVisibility()
        settingsButton.setOnClickListener(HomeClickListener(this, 1))
        motorIcon.setOnClickListener(HomeClickListener(this, 2))
        motorUpIcon.setOnTouchListener(FloaterTouchListener(this, 0))
        motorDownIcon.setOnTouchListener(FloaterTouchListener(this, 1))
        sleepButton.setOnClickListener(CalibrationDefaultClickListener(9))

        // Replaces the empty onClick listener on placed key icons; icons not placed in any row
        // keep it.
        for (key in keyImageViews) {
            key.setOnClickListener(HomeClickListener(this, 3))
        }

        findViewById<View>(R.id.ttsButton).setOnClickListener(HomeClickListener(this, 4))
        instrumentToggle.setOnClickListener(HomeClickListener(this, 5))
        Handler().postDelayed(HomeRunnable(this, 0), 300L)
        // restoreState needs keyImageViews and keyStates to be complete, which holds only after
        // both rows are built.
        restoreState()
        // Status requests go out only if the device is already connected at this point.
        if (BluetoothManager.connected) {
            deviceLink.sendCommand("GiveMeSysInfo")
            deviceLink.sendCommand("InitNextion")
        }

        // The alternate logo overrides any logo that loadLogo loaded earlier.
        if (IntroPasswordActivity.alternateLogo) {
            logoView.setImageResource(R.drawable.home_logo_alternate)
        }

        setTouchListeners()
    }

    fun setPowerIcon() {
        powerButton.setImageResource(R.drawable.home_bt_hardware_off)
    }

    /**
     * Creates dimmers 0..7 in code and adds their sliders to dimerSeekBars in index order. Dimmer
     * n takes its title from dimerNames[n+1] and its size from fontSizes[0], and gets a slider
     * from 0 to 255 starting at 0. All eight views exist before any title copies dimerTitle7's
     * typeface.
     */
    fun initSeekBars() {
        dimerIcon0 = ImageView(this)
        dimerTitle0 = TextView(this)
        dimerSlider0 = SeekBar(this)

        dimerIcon1 = ImageView(this)
        dimerTitle1 = TextView(this)
        dimerSlider1 = SeekBar(this)

        dimerIcon2 = ImageView(this)
        dimerTitle2 = TextView(this)
        dimerSlider2 = SeekBar(this)

        dimerIcon3 = ImageView(this)
        dimerTitle3 = TextView(this)
        dimerSlider3 = SeekBar(this)

        dimerIcon4 = ImageView(this)
        dimerTitle4 = TextView(this)
        dimerSlider4 = SeekBar(this)

        dimerIcon5 = ImageView(this)
        dimerTitle5 = TextView(this)
        dimerSlider5 = SeekBar(this)

        dimerIcon6 = ImageView(this)
        dimerTitle6 = TextView(this)
        dimerSlider6 = SeekBar(this)

        dimerIcon7 = ImageView(this)
        dimerTitle7 = TextView(this)
        dimerSlider7 = SeekBar(this)

        dimerSeekBars.add(dimerSlider0)
        dimerSeekBars.add(dimerSlider1)
        dimerSeekBars.add(dimerSlider2)
        dimerSeekBars.add(dimerSlider3)
        dimerSeekBars.add(dimerSlider4)
        dimerSeekBars.add(dimerSlider5)
        dimerSeekBars.add(dimerSlider6)
        dimerSeekBars.add(dimerSlider7)
        dimerIcon0.setImageResource(R.drawable.ic_check_box_on)
        // Icon height comes from a dimension resource read through homeContext, which onCreate
        // must set first.
        dimerIcon0.layoutParams = LinearLayoutCompat.LayoutParams(-1, homeContext.resources.getDimensionPixelSize(R.dimen.home_dimmer_icon_height))

        dimerTitle0.text = dimerNames[1]
        dimerTitle0.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerTitle0.textSize = fontSizes[0].toFloat()
        // Every title copies dimerTitle7's typeface, made bold. dimerTitle7 already exists because
        // all the views were created above.
        dimerTitle0.setTypeface(dimerTitle7.typeface, Typeface.BOLD)

        // Slider 0 wraps its height, while the other sliders fill theirs.
        dimerSlider0.layoutParams = LinearLayoutCompat.LayoutParams(-1, -2)
        dimerSlider0.progress = 0
        // onResults scales a spoken percentage into this range, so 50% gives 127.
        dimerSlider0.max = 255
        dimerSlider0.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
        dimerSlider0.thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)

        dimerIcon1.setImageResource(R.drawable.ic_check_box_on)
        dimerIcon1.layoutParams = LinearLayoutCompat.LayoutParams(-1, homeContext.resources.getDimensionPixelSize(R.dimen.home_dimmer_icon_height))
        dimerTitle1.text = dimerNames[2]
        dimerTitle1.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerTitle1.textSize = fontSizes[0].toFloat()
        dimerTitle1.setTypeface(dimerTitle7.typeface, Typeface.BOLD)

        dimerSlider1.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerSlider1.progress = 0
        dimerSlider1.max = 255
        dimerSlider1.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
        dimerSlider1.thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)

        dimerIcon2.setImageResource(R.drawable.ic_check_box_on)
        dimerIcon2.layoutParams = LinearLayoutCompat.LayoutParams(-1, homeContext.resources.getDimensionPixelSize(R.dimen.home_dimmer_icon_height))
        dimerTitle2.text = dimerNames[3]
        dimerTitle2.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerTitle2.textSize = fontSizes[0].toFloat()
        dimerTitle2.setTypeface(dimerTitle7.typeface, Typeface.BOLD)

        dimerSlider2.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerSlider2.progress = 0
        dimerSlider2.max = 255
        dimerSlider2.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
        dimerSlider2.thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)

        dimerIcon3.setImageResource(R.drawable.ic_check_box_on)
        dimerIcon3.layoutParams = LinearLayoutCompat.LayoutParams(-1, homeContext.resources.getDimensionPixelSize(R.dimen.home_dimmer_icon_height))
        dimerTitle3.text = dimerNames[4]
        dimerTitle3.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerTitle3.textSize = fontSizes[0].toFloat()
        dimerTitle3.setTypeface(dimerTitle7.typeface, Typeface.BOLD)

        dimerSlider3.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerSlider3.progress = 0
        dimerSlider3.max = 255
        dimerSlider3.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
        dimerSlider3.thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)

        dimerIcon4.setImageResource(R.drawable.ic_check_box_on)
        dimerIcon4.layoutParams = LinearLayoutCompat.LayoutParams(-1, homeContext.resources.getDimensionPixelSize(R.dimen.home_dimmer_icon_height))
        dimerTitle4.text = dimerNames[5]
        dimerTitle4.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerTitle4.textSize = fontSizes[0].toFloat()
        dimerTitle4.setTypeface(dimerTitle7.typeface, Typeface.BOLD)

        dimerSlider4.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerSlider4.progress = 0
        dimerSlider4.max = 255
        dimerSlider4.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
        dimerSlider4.thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)

        dimerIcon5.setImageResource(R.drawable.ic_check_box_on)
        dimerIcon5.layoutParams = LinearLayoutCompat.LayoutParams(-1, homeContext.resources.getDimensionPixelSize(R.dimen.home_dimmer_icon_height))
        dimerTitle5.text = dimerNames[6]
        dimerTitle5.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerTitle5.textSize = fontSizes[0].toFloat()
        dimerTitle5.setTypeface(dimerTitle7.typeface, Typeface.BOLD)
        dimerSlider5.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerSlider5.progress = 0
        dimerSlider5.max = 255
        dimerSlider5.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
        dimerSlider5.thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)

        dimerIcon6.setImageResource(R.drawable.ic_check_box_on)
        dimerIcon6.layoutParams = LinearLayoutCompat.LayoutParams(-1, homeContext.resources.getDimensionPixelSize(R.dimen.home_dimmer_icon_height))
        dimerTitle6.text = dimerNames[7]
        dimerTitle6.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerTitle6.textSize = fontSizes[0].toFloat()
        dimerTitle6.setTypeface(dimerTitle7.typeface, Typeface.BOLD)
        dimerSlider6.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerSlider6.progress = 0
        dimerSlider6.max = 255
        dimerSlider6.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
        dimerSlider6.thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)

        // Dimmer 7 uses the RGB icon, and the voice handlers switch it between the RGB on and off
        // images. Dimmers 0..6 use check boxes.
        dimerIcon7.setImageResource(R.drawable.home_rgb_dimmer_on)
        dimerIcon7.layoutParams = LinearLayoutCompat.LayoutParams(-1, homeContext.resources.getDimensionPixelSize(R.dimen.home_dimmer_icon_height))
        dimerTitle7.text = dimerNames[8]
        dimerTitle7.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerTitle7.textSize = fontSizes[0].toFloat()
        dimerTitle7.setTypeface(dimerTitle7.typeface, Typeface.BOLD)
        dimerSlider7.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
        dimerSlider7.progress = 0
        dimerSlider7.max = 255
        dimerSlider7.progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
        dimerSlider7.thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)
    }

    /**
     * Creates 36 icon and label pairs. Icon i uses imageUris[i] when set and defaultIconResIds[i]
     * otherwise. Label i uses itemNames[i+1], or the default name for the language when the stored
     * name is "null".
     */
    fun initItemViews() {
        // the item views are created below, so both arrays start empty
        itemImageViews = arrayOfNulls(36)
        itemLabels = arrayOfNulls(36)

        var i = 0
        while (i < itemImageViews.size) {
            itemImageViews[i] = ImageView(this)
            val uri = imageUris[i]
            if (uri != null) {
                // If setImageURI throws, the default icon is used instead.
                try {
                    Log.e("uri55", uri.toString())
                    itemImageViews[i]!!.setImageURI(imageUris[i])
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("homeimagepicker", e.toString())
                    itemImageViews[i]!!.setImageResource(defaultIconResIds[i])
                }
            } else {
                itemImageViews[i]!!.setImageResource(defaultIconResIds[i])
            }
            itemImageViews[i]!!.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
            itemLabels[i] = TextView(this)
            // Label i shows itemNames[i+1] because entry 0 is the language tag. A null entry shows
            // empty text; only the literal "null" is replaced by the default name.
            itemLabels[i]!!.text = itemNames[i + 1]

            val name = itemNames[i + 1]
            if (name != null && name == "null") {
                itemLabels[i]!!.text = defaultItemNames[languageIndex][i + 1]
            }

            itemLabels[i]!!.layoutParams = LinearLayoutCompat.LayoutParams(-1, -1)
            itemLabels[i]!!.textSize = fontSizes[2].toFloat()
            itemLabels[i]!!.setTypeface(itemLabels[i]!!.typeface, Typeface.BOLD)
            itemLabels[i]!!.setPadding(5, 3, 0, 3)
            itemLabels[i]!!.gravity = Gravity.CENTER
            i++
        }
        toiletIcon = itemImageViews[0]!!
        refrigeratorIcon = itemImageViews[1]!!
        waterPumpIcon = itemImageViews[2]!!
        airHeaterIcon = itemImageViews[3]!!
        waterHeaterIcon = itemImageViews[4]!!
        usbIcon = itemImageViews[5]!!
        inverterIcon = itemImageViews[6]!!
        socketIcon = itemImageViews[7]!!
        tvIcon = itemImageViews[8]!!
        stoveIcon = itemImageViews[9]!!
        lampIcon = itemImageViews[10]!!
        ovenIcon = itemImageViews[11]!!
        hoodIcon = itemImageViews[12]!!
        lightIcon = itemImageViews[13]!!
        stairIcon = itemImageViews[14]!!
        dishwasherIcon = itemImageViews[15]!!
        fanIcon = itemImageViews[16]!!
        washerIcon = itemImageViews[17]!!
        outsideLampIcon = itemImageViews[18]!!
        valveIcon = itemImageViews[19]!!
        satelliteIcon = itemImageViews[20]!!
        soundIcon = itemImageViews[21]!!
        waterPump2Icon = itemImageViews[22]!!
        usb2Icon = itemImageViews[23]!!
        lamp2Icon = itemImageViews[24]!!
        lamp3Icon = itemImageViews[25]!!
        lamp4Icon = itemImageViews[26]!!
        lamp5Icon = itemImageViews[27]!!
        lamp6Icon = itemImageViews[28]!!
        lamp7Icon = itemImageViews[29]!!
        outsideLamp2Icon = itemImageViews[30]!!
        outsideLamp3Icon = itemImageViews[31]!!
        outsideLamp4Icon = itemImageViews[32]!!
        valve2Icon = itemImageViews[33]!!
        fan2Icon = itemImageViews[34]!!
        emptyIcon = itemImageViews[35]!!

        toiletLabel = itemLabels[0]!!
        refrigeratorLabel = itemLabels[1]!!
        waterPumpLabel = itemLabels[2]!!
        airHeaterLabel = itemLabels[3]!!
        waterHeaterLabel = itemLabels[4]!!
        usbLabel = itemLabels[5]!!
        inverterLabel = itemLabels[6]!!
        socketLabel = itemLabels[7]!!
        tvLabel = itemLabels[8]!!
        stoveLabel = itemLabels[9]!!
        lampLabel = itemLabels[10]!!
        ovenLabel = itemLabels[11]!!
        hoodLabel = itemLabels[12]!!
        lightLabel = itemLabels[13]!!
        stairLabel = itemLabels[14]!!
        dishwasherLabel = itemLabels[15]!!
        fanLabel = itemLabels[16]!!
        washerLabel = itemLabels[17]!!
        outsideLampLabel = itemLabels[18]!!
        valveLabel = itemLabels[19]!!
        satelliteLabel = itemLabels[20]!!
        soundLabel = itemLabels[21]!!
        waterPump2Label = itemLabels[22]!!
        usb2Label = itemLabels[23]!!
        lamp2Label = itemLabels[24]!!
        lamp3Label = itemLabels[25]!!
        lamp4Label = itemLabels[26]!!
        lamp5Label = itemLabels[27]!!
        lamp6Label = itemLabels[28]!!
        lamp7Label = itemLabels[29]!!
        outsideLamp2Label = itemLabels[30]!!
        outsideLamp3Label = itemLabels[31]!!
        outsideLamp4Label = itemLabels[32]!!
        valve2Label = itemLabels[33]!!
        fan2Label = itemLabels[34]!!
        emptyLabel = itemLabels[35]!!
    }

    /**
     * All eight sliders get listener argument 0, then slider 7 is switched to argument 1, since a
     * SeekBar keeps only the last listener set.
     */
    fun setSeekBarListeners() {
        for (seekBar in dimerSeekBars) {
            seekBar.setOnSeekBarChangeListener(DimmerSeekListener(this, 0))
        }
        dimerSlider7.setOnSeekBarChangeListener(DimmerSeekListener(this, 1))
    }

    /**
     * Each slider box gets a RowTouchListener with its dimmer index 0..7, the same index as
     * dimerSeekBars.
     */
    fun setTouchListeners() {
        val rows = arrayOf(
            this.dimmer0SliderBox,
            this.dimmer1SliderBox,
            this.dimmer2SliderBox,
            this.dimmer3SliderBox,
            this.dimmer4SliderBox,
            this.dimmer5SliderBox,
            this.dimmer6SliderBox,
            this.dimmer7SliderBox
        )
        for (i in 0 until 8) {
            rows[i].setOnTouchListener(RowTouchListener(this, i))
        }
    }

    /**
     * Posts HomeRunnable with argument 5 on mainHandler with no delay, so it runs after the
     * current main-thread work finishes. Voice and scene handlers call this after changing state.
     */
    fun scheduleUpdate() {
        mainHandler.postDelayed(HomeRunnable(this, 5), 0L)
    }

    fun tintHomeIcon() {
        currentIcon.setColorFilter(ContextCompat.getColor(homeContext, R.color.home_key_off), PorterDuff.Mode.SRC_IN)
    }

    /**
     * dateLabel shows the year, abbreviated month and day, and dayLabel the abbreviated weekday.
     * Both use the default locale and a fresh Date each.
     */
    fun updateDateLabels() {
        dateFormat = SimpleDateFormat("yyyy MMM dd")
        dateLabel.text = dateFormat.format(Date())
        dateFormat = SimpleDateFormat("EE")
        dayLabel.text = dateFormat.format(Date())
    }

    /**
     * Sets instrumentToggle visibility from compassEnabled and adds global layout listeners. The
     * overlay's LayoutSizeListener receives this activity.
     */
    fun setupLayoutListeners() {
        if (compassEnabled) {
            instrumentToggle.visibility = View.VISIBLE
        } else {
            instrumentToggle.visibility = View.INVISIBLE
        }

        compassImage.viewTreeObserver.addOnGlobalLayoutListener(EmptyLayoutListener())

        compassOverlay.viewTreeObserver.addOnGlobalLayoutListener(LayoutSizeListener(this))
    }

    /**
     * Resends each key that is on as "sw" plus index+1, then each enabled dimmer 0..6 as
     * "DIMER(n).val=" with its progress. Dimmer 7 is not sent. Example: keyStates [false, true]
     * and dimmer 0 enabled at 80 sends "sw2", then DIMER1.val= with 80.
     */
    fun sendDimerAndKeyStates() {
        var i = 0
        while (i < keyStates.size) {
            if (keyStates[i]) {
                deviceLink.sendCommand("sw" + (i + 1))
            }
            i++
        }

        i = 0
        while (i < 7) {
            if (dimerEnabled[i]) {
                deviceLink.sendCommandWithByte("DIMER" + (i + 1) + ".val=", dimerSeekBars[i].progress)
            }
            i++
        }
    }

    /**
     * Readouts 1..4 go to the left panel and 5..8 to the right, each as the icon then the label of
     * pair n-1; instrumentStates[0] selects nothing. Example: states 2 and 6 true add pair 1 on
     * the left and pair 5 on the right.
     */
    fun attachSelectedViews() {
        var i = 1
        while (i < instrumentStates.size) {
            if (instrumentStates[i] && i < 5) {
                readoutsLeft.addView(valueIcons[i - 1])
                readoutsLeft.addView(valueLabels[i - 1])
            }
            i++
        }
        i = 5
        while (i < instrumentStates.size) {
            if (instrumentStates[i]) {
                readoutsRight.addView(valueIcons[i - 1])
                readoutsRight.addView(valueLabels[i - 1])
            }
            i++
        }
    }

    fun loadLogo() {
        val imgBitmap = BitmapFactory.decodeFile(File("storage/emulated/0/logo/home.png").absolutePath)
        // A missing or unreadable file leaves the layout's logo in place.
        if (imgBitmap != null) logoView.setImageBitmap(imgBitmap)
    }

    /**
     * Places middle-row items by name. The outer loop only checks that some entry is non-null,
     * then returns after one full pass, so the row is built once or not at all. Slots are packed:
     * i counts the non-"null" entries, so ["null", "tv", "lamp"] puts tv in slot 0 and lamp in
     * slot 1.
     */
    fun buildMiddleRow() {
        for (value in middleRowView) {
            if (value != null) {
                val row = arrayOf(
                    arrayOf(
                        midSlot0, midSlot1, midSlot2, midSlot3, midSlot4, midSlot5,
                        midSlot6, midSlot7, midSlot8, midSlot9, midSlot10, midSlot11
                    ),
                    arrayOf(
                        midLabel0, midLabel1, midLabel2, midLabel3, midLabel4, midLabel5,
                        midLabel6, midLabel7, midLabel8, midLabel9, midLabel10, midLabel11
                    )
                )
                var i = 0
                // A name that matches no case still advances i, which leaves its slot empty; the
                // literal "null" does not advance it.
                for (str in middleRowView) {
                    val next = i + 1
                    if (str!! != "null") {
                        i = next
                    }
                    // Each case adds the item's icon and label to column i-1 and appends the icon
                    // to keyImageViews, so key order follows row order. Names must match exactly:
                    // "Toilet" is capitalised and every other name is lower case.
                    when (str) {
                        "Toilet" -> {
                            row[0][i - 1].addView(toiletIcon)
                            row[1][i - 1].addView(toiletLabel)
                            keyImageViews.add(toiletIcon)
                            // bindLabel receives the shared itemKeyNames list, which turnOnLights
                            // and turnOffLights read by key index.
                            CommandBuilder.bindLabel(toiletLabel, itemKeyNames)
                        }

                        "satellite" -> {
                            row[0][i - 1].addView(satelliteIcon)
                            row[1][i - 1].addView(satelliteLabel)
                            keyImageViews.add(satelliteIcon)
                            CommandBuilder.bindLabel(satelliteLabel, itemKeyNames)
                        }

                        "outsidelamp2" -> {
                            row[0][i - 1].addView(outsideLamp2Icon)
                            row[1][i - 1].addView(outsideLamp2Label)
                            keyImageViews.add(outsideLamp2Icon)
                            CommandBuilder.bindLabel(outsideLamp2Label, itemKeyNames)
                        }

                        "outsidelamp3" -> {
                            row[0][i - 1].addView(outsideLamp3Icon)
                            row[1][i - 1].addView(outsideLamp3Label)
                            keyImageViews.add(outsideLamp3Icon)
                            CommandBuilder.bindLabel(outsideLamp3Label, itemKeyNames)
                        }

                        "outsidelamp4" -> {
                            row[0][i - 1].addView(outsideLamp4Icon)
                            row[1][i - 1].addView(outsideLamp4Label)
                            keyImageViews.add(outsideLamp4Icon)
                            CommandBuilder.bindLabel(outsideLamp4Label, itemKeyNames)
                        }

                        "valve2" -> {
                            row[0][i - 1].addView(valve2Icon)
                            row[1][i - 1].addView(valve2Label)
                            keyImageViews.add(valve2Icon)
                            CommandBuilder.bindLabel(valve2Label, itemKeyNames)
                        }

                        "washer" -> {
                            row[0][i - 1].addView(washerIcon)
                            row[1][i - 1].addView(washerLabel)
                            keyImageViews.add(washerIcon)
                            CommandBuilder.bindLabel(washerLabel, itemKeyNames)
                        }

                        "waterpump" -> {
                            row[0][i - 1].addView(waterPumpIcon)
                            row[1][i - 1].addView(waterPumpLabel)
                            keyImageViews.add(waterPumpIcon)
                            CommandBuilder.bindLabel(waterPumpLabel, itemKeyNames)
                        }

                        "tv" -> {
                            row[0][i - 1].addView(tvIcon)
                            row[1][i - 1].addView(tvLabel)
                            keyImageViews.add(tvIcon)
                            CommandBuilder.bindLabel(tvLabel, itemKeyNames)
                        }

                        "fan" -> {
                            row[0][i - 1].addView(fanIcon)
                            row[1][i - 1].addView(fanLabel)
                            keyImageViews.add(fanIcon)
                            CommandBuilder.bindLabel(fanLabel, itemKeyNames)
                        }

                        "usb" -> {
                            row[0][i - 1].addView(usbIcon)
                            row[1][i - 1].addView(usbLabel)
                            keyImageViews.add(usbIcon)
                            CommandBuilder.bindLabel(usbLabel, itemKeyNames)
                        }

                        "fan2" -> {
                            row[0][i - 1].addView(fan2Icon)
                            row[1][i - 1].addView(fan2Label)
                            keyImageViews.add(fan2Icon)
                            CommandBuilder.bindLabel(fan2Label, itemKeyNames)
                        }

                        "hood" -> {
                            row[0][i - 1].addView(hoodIcon)
                            row[1][i - 1].addView(hoodLabel)
                            keyImageViews.add(hoodIcon)
                            CommandBuilder.bindLabel(hoodLabel, itemKeyNames)
                        }

                        "lamp" -> {
                            row[0][i - 1].addView(lampIcon)
                            row[1][i - 1].addView(lampLabel)
                            keyImageViews.add(lampIcon)
                            CommandBuilder.bindLabel(lampLabel, itemKeyNames)
                        }

                        "oven" -> {
                            row[0][i - 1].addView(ovenIcon)
                            row[1][i - 1].addView(ovenLabel)
                            keyImageViews.add(ovenIcon)
                            CommandBuilder.bindLabel(ovenLabel, itemKeyNames)
                        }

                        "priz" -> {
                            // The name "priz" selects socketIcon and socketLabel.
                            row[0][i - 1].addView(socketIcon)
                            row[1][i - 1].addView(socketLabel)
                            keyImageViews.add(socketIcon)
                            CommandBuilder.bindLabel(socketLabel, itemKeyNames)
                        }

                        "usb2" -> {
                            row[0][i - 1].addView(usb2Icon)
                            row[1][i - 1].addView(usb2Label)
                            keyImageViews.add(usb2Icon)
                            CommandBuilder.bindLabel(usb2Label, itemKeyNames)
                        }

                        "empty" -> {
                            row[0][i - 1].addView(emptyIcon)
                            row[1][i - 1].addView(emptyLabel)
                            keyImageViews.add(emptyIcon)
                            CommandBuilder.bindLabel(emptyLabel, itemKeyNames)
                        }

                        "lamp2" -> {
                            row[0][i - 1].addView(lamp2Icon)
                            row[1][i - 1].addView(lamp2Label)
                            keyImageViews.add(lamp2Icon)
                            CommandBuilder.bindLabel(lamp2Label, itemKeyNames)
                        }

                        "lamp3" -> {
                            row[0][i - 1].addView(lamp3Icon)
                            row[1][i - 1].addView(lamp3Label)
                            keyImageViews.add(lamp3Icon)
                            CommandBuilder.bindLabel(lamp3Label, itemKeyNames)
                        }

                        "lamp4" -> {
                            row[0][i - 1].addView(lamp4Icon)
                            row[1][i - 1].addView(lamp4Label)
                            keyImageViews.add(lamp4Icon)
                            CommandBuilder.bindLabel(lamp4Label, itemKeyNames)
                        }

                        "lamp5" -> {
                            row[0][i - 1].addView(lamp5Icon)
                            row[1][i - 1].addView(lamp5Label)
                            keyImageViews.add(lamp5Icon)
                            CommandBuilder.bindLabel(lamp5Label, itemKeyNames)
                        }

                        "lamp6" -> {
                            row[0][i - 1].addView(lamp6Icon)
                            row[1][i - 1].addView(lamp6Label)
                            keyImageViews.add(lamp6Icon)
                            CommandBuilder.bindLabel(lamp6Label, itemKeyNames)
                        }

                        "lamp7" -> {
                            row[0][i - 1].addView(lamp7Icon)
                            row[1][i - 1].addView(lamp7Label)
                            keyImageViews.add(lamp7Icon)
                            CommandBuilder.bindLabel(lamp7Label, itemKeyNames)
                        }

                        "light" -> {
                            row[0][i - 1].addView(lightIcon)
                            row[1][i - 1].addView(lightLabel)
                            keyImageViews.add(lightIcon)
                            CommandBuilder.bindLabel(lightLabel, itemKeyNames)
                        }

                        "sound" -> {
                            row[0][i - 1].addView(soundIcon)
                            row[1][i - 1].addView(soundLabel)
                            keyImageViews.add(soundIcon)
                            CommandBuilder.bindLabel(soundLabel, itemKeyNames)
                        }

                        "stair" -> {
                            row[0][i - 1].addView(stairIcon)
                            row[1][i - 1].addView(stairLabel)
                            keyImageViews.add(stairIcon)
                            CommandBuilder.bindLabel(stairLabel, itemKeyNames)
                        }

                        "stove" -> {
                            row[0][i - 1].addView(stoveIcon)
                            row[1][i - 1].addView(stoveLabel)
                            keyImageViews.add(stoveIcon)
                            CommandBuilder.bindLabel(stoveLabel, itemKeyNames)
                        }

                        "valve" -> {
                            row[0][i - 1].addView(valveIcon)
                            row[1][i - 1].addView(valveLabel)
                            keyImageViews.add(valveIcon)
                            CommandBuilder.bindLabel(valveLabel, itemKeyNames)
                        }

                        "airheater" -> {
                            row[0][i - 1].addView(airHeaterIcon)
                            row[1][i - 1].addView(airHeaterLabel)
                            keyImageViews.add(airHeaterIcon)
                            CommandBuilder.bindLabel(airHeaterLabel, itemKeyNames)
                        }

                        "refrigerator" -> {
                            row[0][i - 1].addView(refrigeratorIcon)
                            row[1][i - 1].addView(refrigeratorLabel)
                            keyImageViews.add(refrigeratorIcon)
                            CommandBuilder.bindLabel(refrigeratorLabel, itemKeyNames)
                        }

                        "inverter" -> {
                            row[0][i - 1].addView(inverterIcon)
                            row[1][i - 1].addView(inverterLabel)
                            keyImageViews.add(inverterIcon)
                            CommandBuilder.bindLabel(inverterLabel, itemKeyNames)
                        }

                        "dishwasher" -> {
                            row[0][i - 1].addView(dishwasherIcon)
                            row[1][i - 1].addView(dishwasherLabel)
                            keyImageViews.add(dishwasherIcon)
                            CommandBuilder.bindLabel(dishwasherLabel, itemKeyNames)
                        }

                        "waterheater" -> {
                            row[0][i - 1].addView(waterHeaterIcon)
                            row[1][i - 1].addView(waterHeaterLabel)
                            keyImageViews.add(waterHeaterIcon)
                            CommandBuilder.bindLabel(waterHeaterLabel, itemKeyNames)
                        }

                        "outsidelamp" -> {
                            row[0][i - 1].addView(outsideLampIcon)
                            row[1][i - 1].addView(outsideLampLabel)
                            keyImageViews.add(outsideLampIcon)
                            CommandBuilder.bindLabel(outsideLampLabel, itemKeyNames)
                        }

                        "waterpump2" -> {
                            row[0][i - 1].addView(waterPump2Icon)
                            row[1][i - 1].addView(waterPump2Label)
                            keyImageViews.add(waterPump2Icon)
                            CommandBuilder.bindLabel(waterPump2Label, itemKeyNames)
                        }
                    }
                }
                // Returning here ends the outer loop after its first pass.
                return
            }
        }
    }

    /**
     * Collects the numbers of enabled motors into motorIndexes and counts them in motorCount.
     * Example: motorStates true at 2 and 5 gives motorIndexes [2, 5] and motorCount 2. At
     * motorPosition 0 the icon is then motorIconResIdsOn[1] and the label motorNames[2]. With no
     * motor enabled, the motor row is removed from its list.
     */
    fun updateMotorDisplay() {
        var slot = 0
        var motorIndex = 0
        var i = 0
        while (i < motorStates.size) {
            if (motorStates[i]) {
                motorIndexes[slot] = motorIndex
                slot++
                motorCount++
            }
            // motorIndex always equals i here, so the stored numbers are positions in motorStates.
            motorIndex++
            i++
        }
        if (motorCount > 0) {
            motorIcon.setImageResource(motorIconResIdsOn[motorIndexes[motorPosition] - 1])
            motorNameLabel.text = motorNames[motorIndexes[motorPosition]]
        } else {
            motorList.removeView(motorRow)
        }
    }

    /**
     * Shows an indeterminate progress bar and mutes the notification, music and system streams. It
     * asks for RECORD_AUDIO with request code 105 if missing, then builds the intent and
     * recognizer and starts listening. The audioManager field is set only here, so the mute and
     * unmute helpers need this call first.
     */
    fun startVoiceRecognition() {
        voiceProgressBar = findViewById(R.id.voiceProgressBar)
        voiceProgressBar.visibility = View.VISIBLE
        voiceProgressBar.isIndeterminate = true
        audioManager = getSystemService("audio") as AudioManager
        audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true)
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
        audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true)
        if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf("android.permission.RECORD_AUDIO"), 105)
        }
        createRecognizerIntent()
        recreateSpeechRecognizer()
        speechRecognizer!!.startListening(recognizerIntent)
    }

    /**
     * Hidden meter texts are removed from meterPanel, so they take no space, while the toggle only
     * becomes invisible and keeps its space. Index 7 is read inside try: with the seven-entry
     * default list it throws, the exception is caught, and the footer keeps its visibility.
     */
    fun applyInstrumentVisibility() {
        if (instrumentVisible[0]) {
            current0Text.visibility = View.VISIBLE
        } else {
            meterPanel.removeView(this.current0Text)
        }
        if (instrumentVisible[1]) {
            current1Text.visibility = View.VISIBLE
        } else {
            meterPanel.removeView(this.current1Text)
        }
        if (instrumentVisible[2]) {
            current2Text.visibility = View.VISIBLE
        } else {
            meterPanel.removeView(this.current2Text)
        }
        if (instrumentVisible[4]) {
            voltageText.visibility = View.VISIBLE
        } else {
            meterPanel.removeView(this.voltageText)
        }
        if (instrumentVisible[5]) {
            powerText.visibility = View.VISIBLE
        } else {
            meterPanel.removeView(this.powerText)
        }
        if (instrumentVisible[6]) {
            instrumentToggle.visibility = View.VISIBLE
        } else {
            instrumentToggle.visibility = View.INVISIBLE
        }
        try {
            if (!instrumentVisible[7]) {
                batteryFooter.visibility = View.INVISIBLE
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Places top-row items by position: entry index goes to slot index, so ["null", "tv"] leaves
     * slot 0 empty and puts tv in slot 1. The outer loop only checks that some entry is non-null,
     * then returns after one pass over all twelve entries. Each entry is unwrapped with !!, so
     * once any entry is set, all twelve must be non-null.
     */
    fun buildTopRow() {
        for (value in topRowView) {
            if (value != null) {
                val rows = arrayOf(
                    arrayOf(
                        topSlot0, topSlot1, topSlot2, topSlot3, topSlot4, topSlot5,
                        topSlot6, topSlot7, topSlot8, topSlot9, topSlot10, topSlot11
                    ),
                    arrayOf(
                        topLabel0, topLabel1, topLabel2, topLabel3, topLabel4, topLabel5,
                        topLabel6, topLabel7, topLabel8, topLabel9, topLabel10, topLabel11
                    )
                )
                var index = 0
                for (str in topRowView) {
                    val next = index + 1
                    when (str!!) {
                        "Toilet" -> {
                            rows[0][index].addView(toiletIcon)
                            rows[1][index].addView(toiletLabel)
                            keyImageViews.add(toiletIcon)
                            CommandBuilder.bindLabel(toiletLabel, itemKeyNames)
                        }

                        "satellite" -> {
                            rows[0][index].addView(satelliteIcon)
                            rows[1][index].addView(satelliteLabel)
                            keyImageViews.add(satelliteIcon)
                            CommandBuilder.bindLabel(satelliteLabel, itemKeyNames)
                        }

                        "outsidelamp2" -> {
                            rows[0][index].addView(outsideLamp2Icon)
                            rows[1][index].addView(outsideLamp2Label)
                            keyImageViews.add(outsideLamp2Icon)
                            CommandBuilder.bindLabel(outsideLamp2Label, itemKeyNames)
                        }

                        "outsidelamp3" -> {
                            rows[0][index].addView(outsideLamp3Icon)
                            rows[1][index].addView(outsideLamp3Label)
                            keyImageViews.add(outsideLamp3Icon)
                            CommandBuilder.bindLabel(outsideLamp3Label, itemKeyNames)
                        }

                        "outsidelamp4" -> {
                            rows[0][index].addView(outsideLamp4Icon)
                            rows[1][index].addView(outsideLamp4Label)
                            keyImageViews.add(outsideLamp4Icon)
                            CommandBuilder.bindLabel(outsideLamp4Label, itemKeyNames)
                        }

                        "valve2" -> {
                            rows[0][index].addView(valve2Icon)
                            rows[1][index].addView(valve2Label)
                            keyImageViews.add(valve2Icon)
                            CommandBuilder.bindLabel(valve2Label, itemKeyNames)
                        }

                        "washer" -> {
                            rows[0][index].addView(washerIcon)
                            rows[1][index].addView(washerLabel)
                            keyImageViews.add(washerIcon)
                            CommandBuilder.bindLabel(washerLabel, itemKeyNames)
                        }

                        "waterpump" -> {
                            rows[0][index].addView(waterPumpIcon)
                            rows[1][index].addView(waterPumpLabel)
                            keyImageViews.add(waterPumpIcon)
                            CommandBuilder.bindLabel(waterPumpLabel, itemKeyNames)
                        }

                        "tv" -> {
                            rows[0][index].addView(tvIcon)
                            rows[1][index].addView(tvLabel)
                            keyImageViews.add(tvIcon)
                            CommandBuilder.bindLabel(tvLabel, itemKeyNames)
                        }

                        "fan" -> {
                            rows[0][index].addView(fanIcon)
                            rows[1][index].addView(fanLabel)
                            keyImageViews.add(fanIcon)
                            CommandBuilder.bindLabel(fanLabel, itemKeyNames)
                        }

                        "usb" -> {
                            rows[0][index].addView(usbIcon)
                            rows[1][index].addView(usbLabel)
                            keyImageViews.add(usbIcon)
                            CommandBuilder.bindLabel(usbLabel, itemKeyNames)
                        }

                        "fan2" -> {
                            rows[0][index].addView(fan2Icon)
                            rows[1][index].addView(fan2Label)
                            keyImageViews.add(fan2Icon)
                            CommandBuilder.bindLabel(fan2Label, itemKeyNames)
                        }

                        "hood" -> {
                            rows[0][index].addView(hoodIcon)
                            rows[1][index].addView(hoodLabel)
                            keyImageViews.add(hoodIcon)
                            CommandBuilder.bindLabel(hoodLabel, itemKeyNames)
                        }

                        "lamp" -> {
                            rows[0][index].addView(lampIcon)
                            rows[1][index].addView(lampLabel)
                            keyImageViews.add(lampIcon)
                            CommandBuilder.bindLabel(lampLabel, itemKeyNames)
                        }

                        "oven" -> {
                            rows[0][index].addView(ovenIcon)
                            rows[1][index].addView(ovenLabel)
                            keyImageViews.add(ovenIcon)
                            CommandBuilder.bindLabel(ovenLabel, itemKeyNames)
                        }

                        "priz" -> {
                            rows[0][index].addView(socketIcon)
                            rows[1][index].addView(socketLabel)
                            keyImageViews.add(socketIcon)
                            CommandBuilder.bindLabel(socketLabel, itemKeyNames)
                        }

                        "usb2" -> {
                            rows[0][index].addView(usb2Icon)
                            rows[1][index].addView(usb2Label)
                            keyImageViews.add(usb2Icon)
                            CommandBuilder.bindLabel(usb2Label, itemKeyNames)
                        }

                        "empty" -> {
                            rows[0][index].addView(emptyIcon)
                            rows[1][index].addView(emptyLabel)
                            keyImageViews.add(emptyIcon)
                            CommandBuilder.bindLabel(emptyLabel, itemKeyNames)
                        }

                        "lamp2" -> {
                            rows[0][index].addView(lamp2Icon)
                            rows[1][index].addView(lamp2Label)
                            keyImageViews.add(lamp2Icon)
                            CommandBuilder.bindLabel(lamp2Label, itemKeyNames)
                        }

                        "lamp3" -> {
                            rows[0][index].addView(lamp3Icon)
                            rows[1][index].addView(lamp3Label)
                            keyImageViews.add(lamp3Icon)
                            CommandBuilder.bindLabel(lamp3Label, itemKeyNames)
                        }

                        "lamp4" -> {
                            rows[0][index].addView(lamp4Icon)
                            rows[1][index].addView(lamp4Label)
                            keyImageViews.add(lamp4Icon)
                            CommandBuilder.bindLabel(lamp4Label, itemKeyNames)
                        }

                        "lamp5" -> {
                            rows[0][index].addView(lamp5Icon)
                            rows[1][index].addView(lamp5Label)
                            keyImageViews.add(lamp5Icon)
                            CommandBuilder.bindLabel(lamp5Label, itemKeyNames)
                        }

                        "lamp6" -> {
                            rows[0][index].addView(lamp6Icon)
                            rows[1][index].addView(lamp6Label)
                            keyImageViews.add(lamp6Icon)
                            CommandBuilder.bindLabel(lamp6Label, itemKeyNames)
                        }

                        "lamp7" -> {
                            rows[0][index].addView(lamp7Icon)
                            rows[1][index].addView(lamp7Label)
                            keyImageViews.add(lamp7Icon)
                            CommandBuilder.bindLabel(lamp7Label, itemKeyNames)
                        }

                        "light" -> {
                            rows[0][index].addView(lightIcon)
                            rows[1][index].addView(lightLabel)
                            keyImageViews.add(lightIcon)
                            CommandBuilder.bindLabel(lightLabel, itemKeyNames)
                        }

                        "sound" -> {
                            rows[0][index].addView(soundIcon)
                            rows[1][index].addView(soundLabel)
                            keyImageViews.add(soundIcon)
                            CommandBuilder.bindLabel(soundLabel, itemKeyNames)
                        }

                        "stair" -> {
                            rows[0][index].addView(stairIcon)
                            rows[1][index].addView(stairLabel)
                            keyImageViews.add(stairIcon)
                            CommandBuilder.bindLabel(stairLabel, itemKeyNames)
                        }

                        "stove" -> {
                            rows[0][index].addView(stoveIcon)
                            rows[1][index].addView(stoveLabel)
                            keyImageViews.add(stoveIcon)
                            CommandBuilder.bindLabel(stoveLabel, itemKeyNames)
                        }

                        "valve" -> {
                            rows[0][index].addView(valveIcon)
                            rows[1][index].addView(valveLabel)
                            keyImageViews.add(valveIcon)
                            CommandBuilder.bindLabel(valveLabel, itemKeyNames)
                        }

                        "airheater" -> {
                            rows[0][index].addView(airHeaterIcon)
                            rows[1][index].addView(airHeaterLabel)
                            keyImageViews.add(airHeaterIcon)
                            CommandBuilder.bindLabel(airHeaterLabel, itemKeyNames)
                        }

                        "refrigerator" -> {
                            rows[0][index].addView(refrigeratorIcon)
                            rows[1][index].addView(refrigeratorLabel)
                            keyImageViews.add(refrigeratorIcon)
                            CommandBuilder.bindLabel(refrigeratorLabel, itemKeyNames)
                        }

                        "inverter" -> {
                            rows[0][index].addView(inverterIcon)
                            rows[1][index].addView(inverterLabel)
                            keyImageViews.add(inverterIcon)
                            CommandBuilder.bindLabel(inverterLabel, itemKeyNames)
                        }

                        "dishwasher" -> {
                            rows[0][index].addView(dishwasherIcon)
                            rows[1][index].addView(dishwasherLabel)
                            keyImageViews.add(dishwasherIcon)
                            CommandBuilder.bindLabel(dishwasherLabel, itemKeyNames)
                        }

                        "waterheater" -> {
                            rows[0][index].addView(waterHeaterIcon)
                            rows[1][index].addView(waterHeaterLabel)
                            keyImageViews.add(waterHeaterIcon)
                            CommandBuilder.bindLabel(waterHeaterLabel, itemKeyNames)
                        }

                        "outsidelamp" -> {
                            rows[0][index].addView(outsideLampIcon)
                            rows[1][index].addView(outsideLampLabel)
                            keyImageViews.add(outsideLampIcon)
                            CommandBuilder.bindLabel(outsideLampLabel, itemKeyNames)
                        }

                        "waterpump2" -> {
                            rows[0][index].addView(waterPump2Icon)
                            rows[1][index].addView(waterPump2Label)
                            keyImageViews.add(waterPump2Icon)
                            CommandBuilder.bindLabel(waterPump2Label, itemKeyNames)
                        }
                    }
                    // index advances for every entry, whether it matched a case or not.
                    index = next
                }
                return
            }
        }
    }

    /**
     * Turns a raw reading into label text for readout index and returns the number. The digits
     * after the first "=" are kept and divided by 10, except for indexes 6 and 7, which keep the
     * whole number. Example: index 4 with "=253" gives 25.3. A missing "=", no digits or a null
     * name throws, and the catch returns 200.
     */
    fun parseReading(raw: String, index: Int): Float {
        val names = instrumentNames
        try {
            val nameIndex = index + 1
            // Names without "&" show the name and the float value on two lines, with no unit.
            if (!names[nameIndex]!!.contains("&")) {
                var value: Float
                if (index == 7) {
                    value = Integer.parseInt(raw.substring(raw.indexOf("=")).replace("[^0-9]".toRegex(), "")).toFloat()
                } else {
                    value = Integer.parseInt(raw.substring(raw.indexOf("=")).replace("[^0-9]".toRegex(), "")) / 10.0f
                }
                if (index == 6) {
                    value = Integer.parseInt(raw.substring(raw.indexOf("=")).replace("[^0-9]".toRegex(), "")).toFloat()
                }
                // Values of 1000 or more leave the label unchanged but are still returned.
                if (value < 1000.0f) {
                    valueLabels[index]!!.text = names[nameIndex]!!.substring(0) + "\n" + value
                }
                return value
            }
            val label = names[nameIndex]!!
            // The unit is the text after "&": "Tank&%" gives "%", and the label shows "Tank".
            var unit = label.substring(label.indexOf("&") + 1)
            var value = Integer.parseInt(raw.substring(raw.indexOf("=")).replace("[^0-9]".toRegex(), "")) / 10.0f

            // floater tanks report litres scaled by their configured size
            if (index < 3 &&
                (index == 0 && floaterLeft!! || index == 1 && floaterRight!! || index == 2 && floaterMiddle!!)
            ) {
                unit = "L"
                val level = when (index) {
                    0 -> floaterLeftValue
                    1 -> floaterRightValue
                    else -> floaterMiddleValue
                }
                // Example: floaterLeft set, size 150 and raw "=500" give 50.0 * 150 / 100 = 75.0,
                // shown as "75L".
                value = value * level / 100.0f
            }
            // Index 6 again uses the whole number, ignoring the division and the floater step.
            if (index == 6) {
                value = Integer.parseInt(raw.substring(raw.indexOf("=")).replace("[^0-9]".toRegex(), "")).toFloat()
            }
            if (value < 1000.0f) {
                // Index 5 shows the float with its decimal. Other indexes are truncated by toInt,
                // so 25.3 shows as 25.
                if (index == 5) {
                    valueLabels[index]!!.text = label.substring(0, label.indexOf("&")) + "\n" + value + unit
                } else {
                    if (index == 4) {
                        // The first reading seeds temperatureSmoother with its own value. Later
                        // readings are blended with the stored value, and the result is kept for
                        // the next call.
                        if (!temperatureSmootherSeeded) {
                            temperatureSmoother = SmoothingFilter(0, value)
                            temperatureSmootherSeeded = true
                        }
                        val filter = temperatureSmoother
                        value = CommandBuilder.blend(1.0f, filter.limit, value, filter.initial * filter.limit)
                        filter.initial = value
                    }
                    // For index 3 this reverses the division: "=47" gives 4.7, then 47.0, and 47.0
                    // is also the returned value.
                    if (index == 3) {
                        value *= 10.0f
                    }
                    valueLabels[index]!!.text = label.substring(0, label.indexOf("&")) + "\n" + value.toInt() + unit
                }
            }
            // A tank reading above its size plus 20 percent shows "- -". Example: size 150 gives
            // 30 + 150 = 180, so 181 shows dashes. The test uses the value as computed, whether or
            // not it was scaled to litres.
            if (index == 0 && value > floaterLeftValue * 20 / 100.0f + floaterLeftValue) {
                valueLabels[index]!!.text = label.substring(0, label.indexOf("&")) + "\n- -" + unit
            }
            if (index == 1 && value > floaterRightValue * 20 / 100.0f + floaterRightValue) {
                valueLabels[index]!!.text = label.substring(0, label.indexOf("&")) + "\n- -" + unit
            }
            if (index == 2 && value > floaterMiddleValue * 20 / 100.0f + floaterMiddleValue) {
                valueLabels[index]!!.text = label.substring(0, label.indexOf("&")) + "\n- -" + unit
            }
            return value
        } catch (e: Exception) {
            return 200.0f
        }
    }

    /**
     * Saved key states are applied only when the saved count equals keyStates.size; otherwise all
     * keys stay off with no colour filter. Keys that are on get themeColor, and keys that are off
     * get the key-off colour. onDestroy's trailing comma adds no entry, because splitValues drops
     * trailing empties: "true,false," gives two parts for two keys.
     */
    fun restoreState() {
        val stored: String? = prefStore.getString("keyState")
        if (stored != null) {
            val parts = splitValues(stored, ",")
            if (keyStates.size == parts.size) {
                for (idx in parts.indices) {
                    if (parts[idx] == "true") {
                        keyImageViews[idx].setColorFilter(themeColor, PorterDuff.Mode.SRC_IN)
                        keyStates[idx] = true
                    } else {
                        keyImageViews[idx].setColorFilter(ContextCompat.getColor(homeContext, R.color.home_key_off), PorterDuff.Mode.SRC_IN)
                        keyStates[idx] = false
                    }
                }
            }
        }
        val dimerStored = prefStore.getString("dimerVal")
        if (dimerStored != null) {
            val values = splitValues(dimerStored, ",")
            // Needs at least as many saved values as there are sliders; onDestroy saves one per
            // slider, eight in all.
            for (i in dimerSeekBars.indices) {
                dimerSeekBars[i].progress = Integer.parseInt(values[i])
            }
        }
    }

    /**
     * Mutes the same three streams as startVoiceRecognition, and unmuteAudioStreams reverses it.
     * Both need audioManager, which is set only in startVoiceRecognition.
     */
    fun muteAudioStreams() {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true)
        audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, true)
        audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, true)
    }

    /**
     * Destroys any previous recognizer before creating a new one. If recognition is unavailable,
     * the activity finishes and the new recognizer gets no listener.
     */
    fun recreateSpeechRecognizer() {
        if (speechRecognizer != null) {
            speechRecognizer!!.destroy()
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)
        Log.i(
            "VoiceRecognition",
            "isRecognitionAvailable: " + SpeechRecognizer.isRecognitionAvailable(this)
        )
        if (SpeechRecognizer.isRecognitionAvailable(this)) {
            speechRecognizer!!.setRecognitionListener(this)
        } else {
            finish()
        }
    }

    fun sendMotorCommand(direction: String?) {
        // The command goes to the motor shown: with motors 2 and 5 enabled, position 1 with "x"
        // sends "MOTOR5=x".
        deviceLink.sendCommand("MOTOR" + motorIndexes[motorPosition].toString() + "=" + direction)
    }

    /**
     * Key index 0 sends "sw1". The same command is used to switch a key on and off; the callers
     * check keyStates to decide whether to send it.
     */
    fun sendKeyCommand(index: Int) {
        deviceLink.sendCommand("sw" + (index + 1))
    }

    /**
     * Centres the dot in the panel, then shifts it by pitch on x and by roll on y. Each shift is
     * the axis value over 200, times the free travel, times 0.8. Example: panel width 400, dot 40,
     * base 300 and pitch 100 give ratio 0.5 and shift 0.5 * 260 * 0.8 = 104, so x = 200 - 20 + 104
     * = 284. Roll is subtracted, so positive roll moves the dot up.
     */
    fun updateCompassLayout() {
        if (layoutMeasured) {
            panelWidth = compassPanel.width
            panelHeight = compassPanel.height
            imageWidth = compassImage.width
            imageHeight = compassImage.height
            compassWidth = compassBase.width
            compassHeight = compassBase.height
            layoutMeasured = false
        }
        // An axis is moved only while its compassOffsets entry is below 100.
        if (compassOffsets[0] < 100) {
            val ratio = compassPitch / 200.0f
            compassImage.x = panelWidth / 2.0f - imageWidth / 2.0f +
                    (ratio * (compassWidth - imageWidth) * 0.8).toInt()
        }
        if (compassOffsets[1] < 100) {
            val ratio = compassRoll / 200.0f
            compassImage.y = panelHeight / 2.0f - imageHeight / 2.0f -
                    (ratio * (compassHeight - imageHeight) * 0.8).toInt()
        }
    }

    /**
     * Every touch anywhere in the activity resets the shared touchCounter before normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        touchCounter = 0
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Sets this activity as the listener on all 36 item icons. onCreate later replaces it on the
     * icons placed in a row.
     */
    fun setClickListeners() {
        toiletIcon.setOnClickListener(this)
        refrigeratorIcon.setOnClickListener(this)
        waterPumpIcon.setOnClickListener(this)
        airHeaterIcon.setOnClickListener(this)
        waterHeaterIcon.setOnClickListener(this)
        usbIcon.setOnClickListener(this)
        inverterIcon.setOnClickListener(this)
        socketIcon.setOnClickListener(this)
        tvIcon.setOnClickListener(this)
        stoveIcon.setOnClickListener(this)
        lampIcon.setOnClickListener(this)
        ovenIcon.setOnClickListener(this)
        hoodIcon.setOnClickListener(this)
        lightIcon.setOnClickListener(this)
        stairIcon.setOnClickListener(this)
        dishwasherIcon.setOnClickListener(this)
        fanIcon.setOnClickListener(this)
        washerIcon.setOnClickListener(this)
        outsideLampIcon.setOnClickListener(this)
        valveIcon.setOnClickListener(this)
        satelliteIcon.setOnClickListener(this)
        soundIcon.setOnClickListener(this)
        waterPump2Icon.setOnClickListener(this)
        usb2Icon.setOnClickListener(this)
        lamp2Icon.setOnClickListener(this)
        lamp3Icon.setOnClickListener(this)
        lamp4Icon.setOnClickListener(this)
        lamp5Icon.setOnClickListener(this)
        lamp6Icon.setOnClickListener(this)
        lamp7Icon.setOnClickListener(this)
        outsideLamp2Icon.setOnClickListener(this)
        outsideLamp3Icon.setOnClickListener(this)
        outsideLamp4Icon.setOnClickListener(this)
        valve2Icon.setOnClickListener(this)
        fan2Icon.setOnClickListener(this)
        emptyIcon.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
    }

    /**
     * Asks for free-form recognition with up to three alternatives, offline preferred, no partial
     * results, in the default locale. onResults joins all the alternatives, so a word in any of
     * them counts.
     */
    fun createRecognizerIntent() {
        recognizerIntent = Intent("android.speech.action.RECOGNIZE_SPEECH")
        recognizerIntent!!.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
        recognizerIntent!!.putExtra("android.speech.extra.MAX_RESULTS", 3)
        recognizerIntent!!.putExtra(
            "android.speech.extra.PREFER_OFFLINE",
            true
        )
        recognizerIntent!!.putExtra("android.speech.extra.PARTIAL_RESULTS", false)
        recognizerIntent!!.putExtra("android.speech.extra.LANGUAGE", Locale.getDefault())
    }

    /**
     * Sends r, g and b as single characters to device dimmers 5, 6 and 7, repeated for five rounds
     * (k = 0..4) with 10 ms pauses. That is fifteen sends and about 150 ms blocked on the calling
     * thread. Example: r = 200 sends the character with code 200.
     */
    fun sendRgbDimmer(r: Int, g: Int, b: Int) {
        for (k in 0..4) {
            CommandBuilder.appendAndSend(StringBuilder("DIMER5.val="), r.toChar(), this.deviceLink)
            try {
                Thread.sleep(10)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            CommandBuilder.appendAndSend(StringBuilder("DIMER6.val="), g.toChar(), this.deviceLink)
            try {
                Thread.sleep(10)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
            CommandBuilder.appendAndSend(StringBuilder("DIMER7.val="), b.toChar(), this.deviceLink)
            try {
                Thread.sleep(10)
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * For each key whose lower-cased name occurs in recognizedText, sends its sw command only if
     * the key is on; otherwise it posts HomeRunnable with argument 2 and shows a toast. Matching
     * is by substring, so a key named "lamp" also matches text containing "lamp 2". Dimmer names
     * are checked only when the text contains "light".
     */
    fun turnOffLights() {
        var i = 0
        while (i < itemKeyNames.size) {
            val device = itemKeyNames[i].lowercase(Locale.getDefault())
            if (recognizedText!!.contains(device)) {
                commandHandled = true
                if (keyStates[i]) {
                    sendKeyCommand(i)
                    scheduleUpdate()
                } else {
                    mainHandler.postDelayed(HomeRunnable(this, 2), 0L)
                    Toast.makeText(this, "key is turn off", Toast.LENGTH_SHORT).show()
                }
            }
            i++
        }
        if (recognizedText!!.contains("light")) {
            var d = 1
            while (d <= 8) {
                // Entries 1..8 are the dimmer names (0 is the language tag); a name that is not
                // stored matches nothing. Entry d maps to dimmer icon and slider d-1.
                currentDimerName = dimerNames[d]?.lowercase(Locale.getDefault())
                if (currentDimerName != null && recognizedText!!.contains(currentDimerName!!)) {
                    commandHandled = true
                    if (d == 8) {
                        dimerIcons[d - 1].setImageResource(R.drawable.home_rgb_dimmer_off)
                    } else {
                        dimerIcons[d - 1].setImageResource(R.drawable.ic_check_box_off)
                    }
                    // The icon and dimerEnabled change before the command is sent. The slider is
                    // then disabled, set to 0 and given the off drawables.
                    dimerEnabled[d - 1] = false
                    // With groupedLights, dimmer names 5 to 8 all drive device dimmers 5, 6 and 7
                    // together. Otherwise name index d is sent as device dimmer d and controls
                    // slider d-1.
                    if (groupedLights && (d == 5 || d == 6 || d == 7 || d == 8)) {
                        // Off commands carry the character with code 0, matching the progress of 0
                        // set below.
                        deviceLink.sendCommand("DIMER5.val=\u0000")
                        deviceLink.sendCommand("DIMER6.val=\u0000")
                        deviceLink.sendCommand("DIMER7.val=\u0000")
                    } else {
                        deviceLink.sendCommand("DIMER" + d + ".val=\u0000")
                    }
                    dimerSeekBars[d - 1].isEnabled = false
                    dimerSeekBars[d - 1].progress = 0
                    dimerSeekBars[d - 1].progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_off, null)
                    dimerSeekBars[d - 1].thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_off, null)
                    scheduleUpdate()
                }
                d++
            }
        }
    }

    /**
     * Works like turnOffLights in reverse. A matched key is switched only if it is off; otherwise
     * HomeRunnable with argument 3 is posted. A matched dimmer is enabled with progress 120 and
     * sent "x", whose character code is also 120.
     */
    fun turnOnLights() {
        var i = 0
        while (i < itemKeyNames.size) {
            val normalizedName = itemKeyNames[i].lowercase(Locale.getDefault())

            if (recognizedText!!.contains(normalizedName)) {
                commandHandled = true

                if (!keyStates[i]) {
                    sendKeyCommand(i)
                    scheduleUpdate()
                } else {
                    mainHandler.postDelayed(HomeRunnable(this, 3), 0L)
                }
            }
            i++
        }

        if (recognizedText!!.contains("light")) {
            var j = 1
            while (j <= 8) {
                // Entries 1..8 are the dimmer names (0 is the language tag); a name that is not
                // stored matches nothing. Entry j maps to dimmer icon and slider j-1.
                currentDimerName = dimerNames[j]?.lowercase(Locale.getDefault())

                if (currentDimerName != null && recognizedText!!.contains(currentDimerName!!)) {
                    commandHandled = true

                    if (j == 8) {
                        dimerIcons[j - 1].setImageResource(R.drawable.home_rgb_dimmer_on)
                    } else {
                        dimerIcons[j - 1].setImageResource(R.drawable.ic_check_box_on)
                    }

                    dimerEnabled[j - 1] = true

                    dimerSeekBars[j - 1].apply {
                        isEnabled = true
                        progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
                        progress = 120
                        thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)
                    }

                    // With groupedLights, dimmer names 5 to 8 all drive device dimmers 5, 6 and 7
                    // together. Otherwise name index j is sent as device dimmer j.
                    if (groupedLights && (j == 5 || j == 6 || j == 7 || j == 8)) {
                        deviceLink.sendCommand("DIMER5.val=x")
                        deviceLink.sendCommand("DIMER6.val=x")
                        deviceLink.sendCommand("DIMER7.val=x")
                    } else {
                        deviceLink.sendCommand("DIMER" + j + ".val=x")
                    }

                    scheduleUpdate()
                }
                j++
            }
        }
    }

    fun unmuteAudioStreams() {
        this.audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false)
        this.audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, false)
        this.audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false)
    }

    /**
     * Handles request 1001. The recognition alternatives are joined with CommandBuilder.join,
     * starting from an empty string, and sent as one command. If there is no result list, it
     * returns without sending.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            val results = data!!.getStringArrayListExtra("android.speech.extra.RESULTS")
                ?: return
            var message = ""
            for (str in results) {
                message = CommandBuilder.join(message, str)
            }
            deviceLink.sendCommand(message)
        }
    }

    /**
     * Back shows a confirmation dialog that touching outside cannot dismiss. Only the positive
     * button gets ExitDialogClickListener; the negative button just closes the dialog.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.home_exit_message)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.home_exit_yes, ExitDialogClickListener(this, 2))
        builder.setNegativeButton(R.string.home_exit_no, null)
        builder.show()
    }

    /**
     * Switches the bar to determinate with max 10 so onRmsChanged can show loudness. onEndOfSpeech
     * switches it back to indeterminate.
     */
    override fun onBeginningOfSpeech() {
        Log.i("VoiceRecognition", "onBeginningOfSpeech")
        voiceProgressBar.isIndeterminate = false
        voiceProgressBar.max = 10
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    /**
     * Cancels work on all five handlers, unregisters the network callback and destroys the
     * recognizer, then saves state for restoreState. Keys are saved as "true," or "false," per
     * key, and sliders as progress values each followed by a comma. Example: one key on and one
     * off gives "true,false,".
     */
    override fun onDestroy() {
        super.onDestroy()
        secondHandler.removeCallbacksAndMessages(null)
        mainHandler.removeCallbacksAndMessages(null)
        thirdHandler.removeCallbacksAndMessages(null)
        compassHandler.removeCallbacksAndMessages(null)
        delayHandler.removeCallbacksAndMessages(null)
        (getSystemService("connectivity") as ConnectivityManager).unregisterNetworkCallback(networkMonitor)
        if (speechRecognizer != null) {
            speechRecognizer!!.destroy()
        }
        if (recognizerIntent != null) {
            recognizerIntent = null
        }
        var keyStateString = ""
        for (k in keyStates) {
            keyStateString = keyStateString + k.toString() + ","
        }
        prefStore.put("keyState", keyStateString)
        var dimerStateString = ""
        for (seek in dimerSeekBars) {
            dimerStateString = dimerStateString + seek.progress.toString() + ","
        }
        prefStore.put("dimerVal", dimerStateString)
    }

    /**
     * Stopping here lets the recognizer finish and deliver onResults or onError, and both of those
     * start listening again.
     */
    override fun onEndOfSpeech() {
        Log.i("VoiceRecognition", "onEndOfSpeech")
        voiceProgressBar.isIndeterminate = true
        speechRecognizer!!.stopListening()
    }

    /**
     * Every error recreates the recognizer and restarts listening, so recognition runs in a loop.
     * The message is only logged. During an active session, HomeRunnable with argument 4 is also
     * posted.
     */
    override fun onError(errorCode: Int) {
        val errorMessage = when (errorCode) {
            1 -> "Network timeout"
            2 -> "Network error"
            3 -> "Audio recording error"
            4 -> "error from server"
            5 -> "Client side error"
            6 -> "No speech input"
            7 -> "No match"
            8 -> "RecognitionService busy"
            9 -> "Insufficient permissions"
            else -> "Didn't understand, please try again."
        }
        Log.i("VoiceRecognition", "FAILED $errorMessage")
        recreateSpeechRecognizer()
        speechRecognizer!!.startListening(this.recognizerIntent)
        if (voiceActive) {
            this.mainHandler.postDelayed(HomeRunnable(this, 4), 0L)
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
        Log.i("VoiceRecognition", "onEvent")
    }

    override fun onPartialResults(partialResults: Bundle?) {
        Log.i("VoiceRecognition", "onPartialResults")
    }

    override fun onReadyForSpeech(params: Bundle?) {
        Log.i("VoiceRecognition", "onReadyForSpeech")
    }

    /**
     * Only request code 105 is handled. A grant starts recognition again with a fresh intent and
     * recognizer; a denial shows a toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 105) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createRecognizerIntent()
                recreateSpeechRecognizer()
                speechRecognizer!!.startListening(this.recognizerIntent)
            } else {
                Toast.makeText(this, "Permission Denied!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The text is joined and lower-cased and checked for a wake word. Then the three scene phrases
     * are checked, and, while a session is active, the turn, open, close and brightness commands.
     * The session ends when the text has no wake word, and listening restarts. Example: a result
     * holding only a wake word opens a session, and the next result "turn on lamp" is acted on
     * before the session ends.
     */
    override fun onResults(results: Bundle?) {
        val handler = mainHandler
        Log.i("VoiceRecognition", "onResults")
        val matches = results!!.getStringArrayList("results_recognition")
        val text = StringBuilder()
        try {
            // A null match list is caught here and leaves the text empty, so only the trailing
            // space is processed.
            for (result in matches!!) {
                text.append(result)
                text.append("\n")
            }
        } catch (_: Exception) {
        }
        recognizedText = (text.toString() + " ").lowercase(Locale.getDefault())
        // Without a wake word and outside a session, only a toast appears; the commands below
        // still need voiceActive.
        if (!recognizedText!!.contains(wakeWordAlexa) && !recognizedText!!.contains(wakeWordGoogle)) {
            if (!voiceActive) {
                Toast.makeText(this, "ok smart again", Toast.LENGTH_SHORT).show()
            }
        } else {
            // A wake word resets silenceCounter, marks the session active, posts HomeRunnable with
            // argument 1 and closes the sleep page if it is showing.
            silenceCounter = 0
            voiceActive = true
            handler.postDelayed(HomeRunnable(this, 1), 0L)
            if (SleepPage.sleepPageVisible) {
                SleepPage.instance.finish()
            }
        }
        var index: Int
        // The three scene phrases run whether or not a session is active, but only while
        // BluetoothManager reports a connection.
        if (recognizedText!!.contains("hello google") && BluetoothManager.connected) {
            // First scene: every dimmer is shown as on with progress 51. Only dimmers that were
            // off get a command, and its value character "3" has code 51. Each step pauses 100 ms
            // on this thread, about 0.8 s for eight dimmers.
            index = 0
            while (index < dimerIcons.size) {
                dimerIcons[index].setImageResource(R.drawable.ic_check_box_on)
                dimerSeekBars[index].isEnabled = true
                dimerSeekBars[index].progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
                dimerSeekBars[index].progress = 51
                dimerSeekBars[index].thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)
                if (!dimerEnabled[index]) {
                    dimerEnabled[index] = true
                    deviceLink.sendCommand("DIMER" + (index + 1).toString() + ".val=3")
                }
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                index++
            }
            scheduleUpdate()
        }
        if (recognizedText!!.contains("good night google") && BluetoothManager.connected) {
            index = 0
            while (index < dimerIcons.size) {
                // Second scene: dimmers 3 and 5 (device dimmers 4 and 6) are set on at 51 and all
                // others off. Commands go only to dimmers whose enabled flag changes.
                if (index != 3 && index != 5) {
                    dimerIcons[index].setImageResource(R.drawable.ic_check_box_off)
                    dimerSeekBars[index].isEnabled = false
                    dimerSeekBars[index].progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_off, null)
                    dimerSeekBars[index].progress = 0
                    dimerSeekBars[index].thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_off, null)
                    if (dimerEnabled[index]) {
                        dimerEnabled[index] = false
                        deviceLink.sendCommand("DIMER" + (index + 1).toString() + ".val=\u0000")
                    }
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                } else {
                    dimerIcons[index].setImageResource(R.drawable.ic_check_box_on)
                    dimerSeekBars[index].isEnabled = true
                    dimerSeekBars[index].progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
                    dimerSeekBars[index].progress = 51
                    dimerSeekBars[index].thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)
                    if (!dimerEnabled[index]) {
                        dimerEnabled[index] = true
                        deviceLink.sendCommand("DIMER" + (index + 1).toString() + ".val=3")
                    }
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                index++
            }
            scheduleUpdate()
        }
        if (recognizedText!!.contains("goodbye google") && BluetoothManager.connected) {
            index = 0
            while (index < dimerIcons.size) {
                // Third scene: every dimmer's icon, flag and slider are set to off, and each
                // dimmer is sent the off character.
                dimerIcons[index].setImageResource(R.drawable.ic_check_box_off)
                dimerEnabled[index] = false
                dimerSeekBars[index].progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_off, null)
                dimerSeekBars[index].progress = 0
                dimerSeekBars[index].thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_off, null)
                if (!dimerEnabled[index]) {
                    dimerEnabled[index] = false
                    deviceLink.sendCommand("DIMER" + (index + 1).toString() + ".val=\u0000")
                }
                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                index++
            }
            // Then each key that is on is sent its sw command, marked off and tinted with the
            // key-off colour, with a 100 ms pause after each.
            index = 0
            while (index < keyImageViews.size) {
                if (keyStates[index]) {
                    sendKeyCommand(index)
                    keyStates[index] = false
                    keyImageViews[index].setColorFilter(ContextCompat.getColor(homeContext, R.color.home_key_off), PorterDuff.Mode.SRC_IN)
                    try {
                        Thread.sleep(100)
                    } catch (e: InterruptedException) {
                        e.printStackTrace()
                    }
                }
                index++
            }
            scheduleUpdate()
        }
        if (voiceActive) {
            // The spaces around "on" and "off" keep them from matching inside other words. "open"
            // and "close" are checked separately, so one phrase can trigger both branches.
            if (recognizedText!!.contains("turn")) {
                if (recognizedText!!.contains(" on ")) {
                    turnOnLights()
                } else if (recognizedText!!.contains(" off ")) {
                    turnOffLights()
                }
            }
            if (recognizedText!!.contains("open")) {
                turnOnLights()
            } else if (recognizedText!!.contains("close")) {
                turnOffLights()
            }
            // Brightness needs "brightness" or "light" together with "%". The first dimmer name
            // found in the text is used, and the loop stops there even if its number is rejected.
            if ((recognizedText!!.contains("brightness") || recognizedText!!.contains("light")) &&
                recognizedText!!.contains("%")
            ) {
                index = 1
                while (index <= 8) {
                    currentDimerName = dimerNames[index]?.lowercase(Locale.getDefault())
                    if (currentDimerName != null && recognizedText!!.contains(currentDimerName!!)) {
                        var brightness = -1
                        try {
                            // Digits are taken from the text between the dimmer name and the first
                            // "%", so any digit in the name joins the number. For example, name
                            // "lamp 2" with "50%" parses as 250, which the 0..100 check rejects.
                            // If "%" comes before the name, or there are no digits, the parse
                            // throws and brightness stays -1, so the phrase is ignored.
                            brightness = Integer.parseInt(
                                recognizedText!!.substring(
                                    recognizedText!!.indexOf(currentDimerName!!),
                                    recognizedText!!.indexOf("%")
                                ).replace("[^0-9]".toRegex(), "")
                            )
                        } catch (_: Exception) {
                        }
                        if (brightness <= 100 && brightness >= 0) {
                            commandHandled = true
                            if (index == 8) {
                                dimerIcons[index - 1].setImageResource(R.drawable.home_rgb_dimmer_on)
                            } else {
                                dimerIcons[index - 1].setImageResource(R.drawable.ic_check_box_on)
                            }
                            // Example: 50 percent gives 50 * 255 / 100 = 127 in integer
                            // arithmetic.
                            val sliderValue = brightness * 255 / 100
                            dimerEnabled[index - 1] = true
                            dimerSeekBars[index - 1].isEnabled = true
                            dimerSeekBars[index - 1].progressDrawable = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_progress_on, null)
                            dimerSeekBars[index - 1].progress = sliderValue
                            dimerSeekBars[index - 1].thumb = ResourcesCompat.getDrawable(resources, R.drawable.home_seek_thumb_on, null)
                            // With groupedLights, dimmer names 5..8 set device dimmers 5, 6 and 7
                            // to the same character.
                            if (groupedLights && (index == 5 || index == 6 || index == 7 || index == 8)) {
                                val value = sliderValue.toChar()
                                CommandBuilder.appendAndSend(StringBuilder("DIMER5.val="), value, deviceLink)
                                deviceLink.sendCommand("DIMER6.val=" + value)
                                deviceLink.sendCommand("DIMER7.val=" + value)
                            } else {
                                CommandBuilder.appendAndSend(
                                    StringBuilder("DIMER").append(index).append(".val="),
                                    sliderValue.toChar(),
                                    deviceLink
                                )
                            }
                            scheduleUpdate()
                        }
                        break
                    }
                    index++
                }
            }
            // A result without a wake word closes the session, and if no branch acted,
            // HomeRunnable with argument 4 is posted. A result that still has a wake word keeps
            // the session open for the next result.
            if (!recognizedText!!.contains(wakeWordAlexa) && !recognizedText!!.contains(wakeWordGoogle)) {
                voiceActive = false
                if (!commandHandled) {
                    handler.postDelayed(HomeRunnable(this, 4), 0L)
                }
                commandHandled = false
            }
        }
        // Listening restarts after every result, which keeps the loop going.
        speechRecognizer!!.startListening(recognizerIntent)
    }

    /**
     * ProgressBar clamps the value to 0..max, so negative values show as 0 and values above 10
     * show a full bar.
     */
    override fun onRmsChanged(rmsdB: Float) {
        voiceProgressBar.progress = rmsdB.toInt()
    }

    // Splits like java.lang.String.split: trailing empty strings are dropped
    private fun splitValues(value: String, delimiter: String): Array<String> {
        // The delimiter is a regular expression; the "," and " " used here match literally.
        return Pattern.compile(delimiter).split(value)
    }

    companion object {
        /**
         * Shared across instances; onCreate sets the default colour, then the stored themeColor if any.
         */
        @JvmField
        var themeColor: Int = 0

        /**
         * Default icon for each item index 0..35, in the same order as itemImageViews and the item
         * names.
         */
        @JvmField
        val defaultIconResIds: IntArray = intArrayOf(
            R.drawable.img_toilet_set, R.drawable.img_refrigerator_set, R.drawable.img_water_pump_set, R.drawable.img_air_heater_set, R.drawable.img_heat_boiler_set, R.drawable.img_usb_set, R.drawable.img_inverter_set,
            R.drawable.img_socket_set, R.drawable.img_tv_set, R.drawable.img_stove_set, R.drawable.img_lamp_set, R.drawable.img_oven_set, R.drawable.img_hood_set, R.drawable.img_light_set, R.drawable.img_stairs_set, R.drawable.img_dishwasher_set,
            R.drawable.img_fan_set, R.drawable.img_washer_set, R.drawable.img_lamp_outside_set, R.drawable.img_valve_set, R.drawable.img_satelitte_set, R.drawable.img_sound_set, R.drawable.img_water_pump_set, R.drawable.img_usb_set, R.drawable.img_lamp_set,
            R.drawable.img_lamp_set, R.drawable.img_lamp_set, R.drawable.img_lamp_set, R.drawable.img_lamp_set, R.drawable.img_lamp_set, R.drawable.img_lamp_outside_set, R.drawable.img_lamp_outside_set, R.drawable.img_lamp_outside_set, R.drawable.img_valve_set,
            R.drawable.img_fan_set, R.drawable.img_empty_set
        )

        /**
         * Static, so shared by all instances; dispatchTouchEvent sets it to 0 on each touch.
         */
        @JvmField
        var touchCounter: Int = 0

        @JvmField
        var initialLaunch: Boolean = true

        /**
         * userOptions[4] holds a 1-based key number. "3" checks keyStates[2], and if that key is
         * on, tints it off, clears it and sends "sw3". A non-numeric option, such as the "null"
         * default, throws NumberFormatException to the caller.
         */
        @JvmStatic
        fun turnOffKey4(home: Home) {
            val states = home.keyStates
            if (states[Integer.parseInt(home.userOptions[4]) - 1]) {
                home.keyImageViews[Integer.parseInt(home.userOptions[4]) - 1]
                    .setColorFilter(ContextCompat.getColor(home.homeContext, R.color.home_key_off), PorterDuff.Mode.SRC_IN)
                states[Integer.parseInt(home.userOptions[4]) - 1] = false
                home.deviceLink.sendCommand("sw" + home.userOptions[4])
            }
        }

        /**
         * Same steps as turnOffKey4, using the key number in userOptions[0].
         */
        @JvmStatic
        fun turnOffKey0(home: Home) {
            val states = home.keyStates
            if (states[Integer.parseInt(home.userOptions[0]) - 1]) {
                home.keyImageViews[Integer.parseInt(home.userOptions[0]) - 1]
                    .setColorFilter(ContextCompat.getColor(home.homeContext, R.color.home_key_off), PorterDuff.Mode.SRC_IN)
                states[Integer.parseInt(home.userOptions[0]) - 1] = false
                home.deviceLink.sendCommand("sw" + home.userOptions[0])
            }
        }

        /**
         * Same steps as turnOffKey4, using the key number in userOptions[1].
         */
        @JvmStatic
        fun turnOffKey1(home: Home) {
            val states = home.keyStates
            if (states[Integer.parseInt(home.userOptions[1]) - 1]) {
                home.keyImageViews[Integer.parseInt(home.userOptions[1]) - 1]
                    .setColorFilter(ContextCompat.getColor(home.homeContext, R.color.home_key_off), PorterDuff.Mode.SRC_IN)
                states[Integer.parseInt(home.userOptions[1]) - 1] = false
                home.deviceLink.sendCommand("sw" + home.userOptions[1])
            }
        }

        /**
         * Same steps as turnOffKey4, using the key number in userOptions[3].
         */
        @JvmStatic
        fun turnOffKey3(home: Home) {
            val states = home.keyStates
            if (states[Integer.parseInt(home.userOptions[3]) - 1]) {
                home.keyImageViews[Integer.parseInt(home.userOptions[3]) - 1]
                    .setColorFilter(ContextCompat.getColor(home.homeContext, R.color.home_key_off), PorterDuff.Mode.SRC_IN)
                states[Integer.parseInt(home.userOptions[3]) - 1] = false
                home.deviceLink.sendCommand("sw" + home.userOptions[3])
            }
        }
    }
}
