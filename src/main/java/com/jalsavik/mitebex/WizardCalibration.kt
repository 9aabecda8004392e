/*
 * Runs a calibration wizard of 18 steps, numbered 0 to 17. onCreate fills four parallel lists with
 * one title, description, animation and layout per step, looks up the fixed header widgets and
 * then draws the current step. showStep is the single renderer. It reads the shared stepNumber,
 * resizes the two panels, inflates that step's layout, rebinds every widget field and attaches
 * listeners chosen by the step. Every listener receives this activity, so the many public fields
 * act as state shared with them. Device commands go through BluetoothManager from step 12 and the
 * battery-type context menu, and a companion function reads a number after '=' in a text line.
 */
package com.jalsavik.mitebex

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.bluetooth.BluetoothManager
import app.mitebex.callback.CallbackHandler
import com.airbnb.lottie.LottieAnimationView
import config.ConfigStore
import app.listeners.CalibrationDefaultClickListener
import app.listeners.CalibrationSeekListener
import app.listeners.CalibrationViewClickListener
import app.listeners.CarImageClickListener
import app.listeners.WizardDimmerSeekListener
import app.listeners.ResetClickListener
import app.listeners.VoltageToggleListener
import app.listeners.WizardButtonListener
import app.listeners.WizardCalibrationClickListener
import app.listeners.WizardTouchListener
import tasks.DelayedStepTask
import app.core.MultiTask

/**
 * Changing stepNumber alone redraws nothing: showStep has to be called afterwards. It inflates and
 * attaches views, so it belongs on the main thread.
 */
class WizardCalibration : AppCompatActivity() {

    /**
     * Holds the most recently inflated view. showStep and inflateStepHeader both overwrite it, so
     * after showStep it is the step body in bottomContainer, and after inflateStepHeader it is the
     * header in topContainer.
     */
    var stepView: View? = null
    var animationView: LottieAnimationView? = null
    /**
     * The context menu uses this with ?., so battery-type commands are skipped rather than failing
     * while it is null.
     */
    @JvmField var deviceConnection: BluetoothManager? = null
    /**
     * The start and next buttons sit in the activity layout outside bottomContainer, so they
     * survive step changes and are wired only once, in onCreate.
     */
    @JvmField var startButton: Button? = null
    @JvmField var nextButton: Button? = null
    /**
     * These option rows are only found while the step 13 layout is attached, and other steps'
     * lookups set them to null. Step 13 uses rows 1, 2, 3, 4 and 6 as its five model choices.
     */
    var optionRow1: LinearLayoutCompat? = null
    var optionRow2: LinearLayoutCompat? = null
    var optionRow3: LinearLayoutCompat? = null
    var optionRow4: LinearLayoutCompat? = null
    @JvmField var optionRow5: LinearLayoutCompat? = null
    var optionRow6: LinearLayoutCompat? = null
    @JvmField var stepHeaderPanel: LinearLayoutCompat? = null
    var stepLabel: TextView? = null
    var stepTitleView: TextView? = null
    @JvmField var stepDescriptionView: TextView? = null
    @JvmField var stepCountView: TextView? = null
    var topContainer: LinearLayoutCompat? = null
    var bottomContainer: LinearLayoutCompat? = null
    var upperPanel: LinearLayoutCompat? = null
    /**
     * Only the steps 12 and 13 branch of showStep writes this, and it ends up holding the bottom
     * container's 0.70 params. Other steps leave the previous value in place.
     */
    var weightedParams: LinearLayoutCompat.LayoutParams? = null
    /**
     * The widget fields from here on belong to the step body and are rebound on every showStep
     * call.
     */
    var primaryConfirmButton: Button? = null
    var primaryCancelButton: Button? = null
    @JvmField var primaryInput: EditText? = null
    @JvmField var hintView: TextView? = null
    @JvmField var primaryValueView: TextView? = null
    @JvmField var secondaryInput: EditText? = null
    var secondaryConfirmButton: Button? = null
    var secondaryNextButton: Button? = null
    var secondaryActionButton: Button? = null
    /**
     * Step 12 collects the seven dim seek bars into dimSeekBars in this order, and each one's
     * listener receives its position 0..6.
     */
    var dimSeek1: SeekBar? = null
    var dimSeek2: SeekBar? = null
    var dimSeek3: SeekBar? = null//dimmer
    var dimSeek4: SeekBar? = null
    var dimSeek5: SeekBar? = null
    var dimSeek6: SeekBar? = null
    var dimSeek7: SeekBar? = null
    @JvmField var gyroStartButton: Button? = null
    @JvmField var compassStartButton: Button? = null
    @JvmField var helpButton: ImageButton? = null
    var compassNextButton: Button? = null
    var sensitivitySeek: SeekBar? = null
    @JvmField var sensitivityLabel: TextView? = null
    @JvmField var sensitivityValueView: TextView? = null
    @JvmField var voltageSwitch: Switch? = null
    var dimConfirmButton: Button? = null
    var dimNextButton: Button? = null
    var helpImage: ImageView? = null
    @JvmField var secondaryValueView: TextView? = null
    var finishButton: Button? = null
    var skipButton: Button? = null
    @JvmField var primaryIcon: ImageView? = null
    @JvmField var secondaryIcon: ImageView? = null
    var dimLabel1: TextView? = null
    var dimLabel2: TextView? = null
    var dimLabel3: TextView? = null
    var dimLabel4: TextView? = null
    var dimLabel5: TextView? = null
    var dimLabel6: TextView? = null
    var dimLabel7: TextView? = null
    var voltageConfirmButton: Button? = null
    var voltageSkipButton: Button? = null
    /**
     * Step 14 reads the key SensitivityCompass from here. The store is created with the activity,
     * so each activity instance has its own.
     */
    @JvmField val settingsStore = ConfigStore()
    /**
     * Step 12 replaces this with a fresh list each time it is shown, so bars from earlier visits
     * never pile up. The list stays empty until step 12 first runs.
     */
    @JvmField var dimSeekBars: ArrayList<SeekBar?> = ArrayList()
    /**
     * stepAnimations, stepDescriptions, stepTitles and stepLayouts are parallel lists.
     * registerStep keeps them the same length, and one index refers to the same step in all four.
     */
    val stepAnimations = ArrayList<Int>()
    val stepDescriptions: ArrayList<String> = ArrayList()

    val stepTitles: ArrayList<String> = ArrayList()

    @JvmField var ptMillivolts = 0f
    @JvmField var secondaryIconHeight = 0
    @JvmField var primaryIconHeight = 0
    @JvmField var secondaryIconWidth = 0
    @JvmField var primaryIconWidth = 0
    @JvmField var headerHeight = 0
    var sampleIndex = 0
    /**
     * Reset to 0 each time step 13 is shown.
     */
    @JvmField var subStep = 0

    var dimLimitStart = 0f
    var dimLimitEnd = 0f
    @JvmField var iconOffsetY = 0f
    @JvmField var iconOffsetX = 0f
    /**
     * 4 is the position of the last of step 13's five model rows, whose icon is model_default.
     * Step 13 resets the field to this value.
     */
    @JvmField var modelIndex = 4
    @JvmField var isFirstRun = true
    /**
     * Starts as true, so showing step 14 without passing through step 13 posts no DelayedStepTask.
     * Step 13 leaves it false.
     */
    @JvmField var isPaused = true
    @JvmField var pollIntervalMs = 40

    /**
     * A Handler built without a Looper argument binds to the looper of the thread that constructs
     * the activity, which is the main thread. Tasks posted to it therefore run on the UI thread.
     */
    @JvmField val uiHandler = Handler()

    // Step management fields
    @JvmField var quarterTurns = 0
    /**
     * Index into all four step lists; valid values are 0..lastStepIndex.
     */
    @JvmField var stepNumber = INITIAL_STEP
    /**
     * Matches the highest index registered in onCreate, so each list holds lastStepIndex + 1 = 18
     * entries.
     */
    @JvmField val lastStepIndex = 17

    @JvmField var isCalibrating = false
    /**
     * Several steps share a layout: steps 6 to 11, 16 and 17 all use wizard_lightspeed. Only the
     * listener wiring in showStep tells those steps apart.
     */
    val stepLayouts = ArrayList<Int>()

    /**
     * Four rows of five entries each. A lookup needs a row index in 0..3 and a column index in
     * 0..4.
     */
    @JvmField val codeTable =
        arrayOf(
            arrayOf("XZ10", "ZX00", "XZ01", "ZX11", "YX10"),
            arrayOf("YZ10", "ZY00", "YZ01", "ZY11", "XY00"),
            arrayOf("XZ00", "ZX01", "XZ11", "ZX10", "YX01"),
            arrayOf("YZ00", "ZY01", "YZ11", "ZY10", "XY11"),
        )

    /**
     * Two-element buffers; any index outside 0..1 throws.
     */
    val resultBuffer = IntArray(2)
    @JvmField var accelRaw = IntArray(2)
    @JvmField var accelX = 0f
    @JvmField var accelY = 0f
    @JvmField var headerWidth = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view has to be set before any of the findViewById calls below; otherwise
        // every lookup returns null.
        setContentView(R.layout.wizard_layout_calibration)

        val voltTitle = getString(R.string.voltage_title)
        val voltDesc = getString(R.string.voltage_dc)
        // Steps are registered strictly in index order 0..17, and registerStep relies on that.
        // Each call grows the lists by one and fills the new last slot.
        registerStep(0, R.layout.wizard_line1, voltTitle, voltDesc, R.raw.stickman)

        val ampereA0Title = getString(R.string.ampere_title)
        val ampereA0Desc = getString(R.string.ampere_dc)
        // Steps 1 to 3 share a title, description and animation. Only step 1's layout differs, and
        // the codes passed to listeners in showStep separate them.
        registerStep(1, R.layout.wizard_line1, ampereA0Title, ampereA0Desc, R.raw.plus_minus_t)

        val ampereATitle = getString(R.string.ampere_title)
        val ampereADesc = getString(R.string.ampere_dc)
        registerStep(2, R.layout.wizard_line2, ampereATitle, ampereADesc, R.raw.plus_minus_t)

        val ampereA2Title = getString(R.string.ampere_title)
        val ampereA2Desc = getString(R.string.ampere_dc)
        registerStep(3, R.layout.wizard_line2, ampereA2Title, ampereA2Desc, R.raw.plus_minus_t)

        val tempTitle = getString(R.string.temp_title)
        val tempDesc = getString(R.string.temp_dc)
        registerStep(4, R.layout.wizard_line1, tempTitle, tempDesc, R.raw.celsius_temp_2)

        val batteryTitle = getString(R.string.battery_title)
        val batteryDesc = getString(R.string.battery_dc)
        // showStep's step 5 branch dereferences voltageSwitch, voltageSkipButton and
        // voltageConfirmButton with !!, so this layout must contain those ids.
        registerStep(5, R.layout.wizard_dimmer, batteryTitle, batteryDesc, R.raw.bright)

        val minClean = getString(R.string.cleanwatermin_title)
        val descClean = getString(R.string.cleanwatermin_dc)
        // Every step using wizard_lightspeed dereferences finishButton with !!, so this layout
        // must contain done_step_b. Steps 6 to 11 also dereference skipButton with !!.
        registerStep(
            6,
            R.layout.wizard_lightspeed,
            minClean,
            descClean,
            R.raw.clean_grease_min,
        )

        val maxClean = getString(R.string.cleanwatermax_title)
        val descCleanMax = getString(R.string.cleanwatermax_dc)
        registerStep(
            7,
            R.layout.wizard_lightspeed,
            maxClean,
            descCleanMax,
            R.raw.clean_grease_max,
        )

        val minDirty = getString(R.string.dirtywatermin_title)
        val dirtyDesc = getString(R.string.dirtywatermin_dc)
        registerStep(
            8,
            R.layout.wizard_lightspeed,
            minDirty,
            dirtyDesc,
            R.raw.clean_grease_min,
        )

        val maxDirty = getString(R.string.dirtiwatermax_title)
        val dirtyDescMax = getString(R.string.dirtywatermax_dc)
        registerStep(
            9,
            R.layout.wizard_lightspeed,
            maxDirty,
            dirtyDescMax,
            R.raw.clean_grease_max,
        )

        val grayMin = getString(R.string.graywatermin_title)
        val grayMinDesc = getString(R.string.graywatermin_dc)
        registerStep(
            10,
            R.layout.wizard_lightspeed,
            grayMin,
            grayMinDesc,
            R.raw.clean_grease_min,
        )

        val grayMax = getString(R.string.graywatermax_title)
        val grayMaxDesc = getString(R.string.graywatermax_dc)
        registerStep(
            11,
            R.layout.wizard_lightspeed,
            grayMax,
            grayMaxDesc,
            R.raw.clean_grease_max,
        )

        val dimTitle = getString(R.string.dimmer_title)
        val dimDesc = getString(R.string.dimer_dc)
        // The step 12 branch dereferences all seven size seek bars with !!, so wizard_dimensions
        // must contain each of them.
        registerStep(12, R.layout.wizard_dimensions, dimTitle, dimDesc, R.raw.cal_help)

        val gyroTitle = getString(R.string.gyro_title)
        val gyroDesc = getString(R.string.gyro11_dc)
        // showStep never plays the animations registered for steps 13 and 14, because it skips
        // animation for those two steps.
        registerStep(13, R.layout.wizard_gyroscope, gyroTitle, gyroDesc, R.raw.bright)

        val gyroTitle2 = getString(R.string.gyro_title)
        val gyroDesc2 = getString(R.string.gyro2_dc)
        registerStep(14, R.layout.wizard_compass, gyroTitle2, gyroDesc2, R.raw.bright)

        val altTitle = getString(R.string.Altitude_title)
        val altDesc = getString(R.string.altitude_dc)
        registerStep(15, R.layout.wizard_line1, altTitle, altDesc, R.raw.stickman_2)

        val gasMin = getString(R.string.gasmin_title)
        val gasMinDesc = getString(R.string.gasmin_dc)
        registerStep(
            16,
            R.layout.wizard_lightspeed,
            gasMin,
            gasMinDesc,
            R.raw.gas_min,
        )

        val gasMax = getString(R.string.gasmax_title)
        val gasMaxDesc = getString(R.string.gasmax_dc)
        registerStep(
            17,
            R.layout.wizard_lightspeed,
            gasMax,
            gasMaxDesc,
            R.raw.gas_max,
        )

        // animationView, bottomContainer and the top containers are looked up once. showStep only
        // swaps the content inside them.
        animationView = findViewById(R.id.lottie_view)
        bottomContainer = findViewById(R.id.foreground_container)

        startButton = this.findViewById(R.id.start_top_step_b)

        nextButton = this.findViewById(R.id.next_top_step_b)
        // The next button starts out disabled and gray.
        nextButton?.setEnabled(false)
        nextButton?.setTextColor(Color.GRAY)
        stepLabel = findViewById(R.id.steps_header)
        if (stepLabel != null) {
            stepLabel!!.text = "Step : " + stepNumber //header steps number
        }
        stepTitleView = findViewById(R.id.step_title)
        stepDescriptionView = findViewById(R.id.steps_description_holder)

        topContainer = findViewById(R.id.in_motion_container)
        upperPanel = findViewById(R.id.backgr_wrapper)

        // WizardButtonListener takes a code per action: 1 for start and 2 for next. showStep
        // passes other codes to it for step buttons.
        startButton!!.setOnClickListener(WizardButtonListener(this, 1))
        nextButton!!.setOnClickListener(WizardButtonListener(this, 2))

        // showStep uses !! on stepLabel, stepTitleView, upperPanel, bottomContainer and
        // animationView, and it reads the step lists. It must therefore run after those lookups
        // and after all 18 registerStep calls.
        showStep()

        // The check and request are asynchronous. requestPermissions returns at once, so the lines
        // after it run whether or not BLUETOOTH_SCAN has been granted yet, and 104 is the request
        // code returned with the result.
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.BLUETOOTH_SCAN",
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf("android.permission.BLUETOOTH_SCAN"),
                104,
            )
        }

        // This is fetched after the first showStep. That order works because step 0, the initial
        // step, never touches deviceConnection; step 12 shown first would fail on its !!
        // dereference.
        deviceConnection = BluetoothManager.getInstance()
        // Installs a CallbackHandler with code 8 and this activity as the logger of the instance
        // just obtained.
        deviceConnection!!.logger = CallbackHandler(8, this)

        // helpImage here is the view found by the first showStep, for step 0's layout. ?. skips
        // the listener when that layout has no gauzy_help_button.
        helpImage?.setOnClickListener(WizardCalibrationClickListener(this, 0))

        // The !! makes onCreate fail at once if the layout lacks rootLayoutWC or svDescription.
        // The two touch listeners get codes 0 and 1 to tell the root from the scroll view.
        val rootContainer: LinearLayoutCompat = this.findViewById<LinearLayoutCompat>(R.id.rootLayoutWC)!!
        val bodySv: ScrollView = this.findViewById<ScrollView>(R.id.svDescription)!!
        rootContainer.setOnTouchListener(WizardTouchListener(this, 0))
        bodySv.setOnTouchListener(WizardTouchListener(this, 1))
    }

    /**
     * Draws the step held in stepNumber. The panel weights are set first, then the old body is
     * removed and the new layout added. Only after addView do the findViewById calls run, because
     * they search the attached hierarchy, and the listener wiring last uses those newly bound
     * fields. Calling it again for the same step rebuilds the body and listeners from scratch.
     */
    fun showStep() {
        stepLabel!!.text = "Step : " + stepNumber //header steps number next steps
        stepTitleView!!.text = stepTitles[stepNumber] //title
        stepDescriptionView!!.text = stepDescriptions[stepNumber] // description

        if (stepNumber == 12 || stepNumber == 13) { //special case
            // Weights 0.30/0.70 give steps 12 and 13 a shorter upper panel and a taller step area;
            // every other step uses 0.60/0.40. Height 0 lets the weight alone set the height.
            val oldParams = upperPanel!!.getLayoutParams() as LinearLayoutCompat.LayoutParams
            // Only the weight changes between the two branches; the upper panel's current margins
            // are copied across so the resize keeps its spacing. The cast requires upperPanel's
            // current params to be LinearLayoutCompat.LayoutParams.
            val panelParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.30f)
            weightedParams = panelParams
            panelParams.setMargins(
                oldParams.leftMargin,
                oldParams.topMargin,
                oldParams.rightMargin,
                oldParams.bottomMargin,
            )
            upperPanel!!.setLayoutParams(panelParams)

            val containerParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.70f)
            weightedParams = containerParams
            bottomContainer!!.setLayoutParams(containerParams)
        } else {
            val oldParams = upperPanel!!.getLayoutParams() as LinearLayoutCompat.LayoutParams
            // With 0.60 and 0.40, and say 1000 px left over for the weighted children, the upper
            // panel gets 600 px and the body 400 px.
            val panelParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.60f)
            panelParams.setMargins(
                oldParams.leftMargin,
                oldParams.topMargin,
                oldParams.rightMargin,
                oldParams.bottomMargin,
            )
            upperPanel!!.setLayoutParams(panelParams)

            val containerParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.40f)
            bottomContainer!!.setLayoutParams(containerParams)
        }

        stepView = getLayoutInflater().inflate(R.layout.wizard_sub_step, topContainer, false)
        // Removes the sub-step header that inflateStepHeader adds for steps 13 and 14, so the
        // header stays only while one of those steps is shown. Those steps then add a new one.
        topContainer!!.removeView(topContainer!!.findViewById(R.id.sub_step_l))

        // removeAllViewsInLayout drops the previous step's body without requesting a layout pass;
        // the addView below does request one.
        bottomContainer!!.removeAllViewsInLayout()
        // stepLayouts and the other step lists are indexed directly by stepNumber, so
        // stepNumber must stay within 0..17 (lastStepIndex) or this throws
        // IndexOutOfBoundsException.
        stepView = getLayoutInflater().inflate(stepLayouts[stepNumber], bottomContainer, false)

        bottomContainer!!.addView(stepView)
        // These lookups run for every step. An id the current layout lacks yields null, so each
        // field is valid only for steps whose layout defines it. A view from the previous step is
        // never kept, because its body was removed above.
        stepCountView = findViewById<TextView?>(R.id.sub_steps_text)
        primaryConfirmButton = findViewById<Button?>(R.id.edit_dialog_ok)
        primaryCancelButton = findViewById<Button?>(R.id.edit_dialog_cancel)
        primaryInput = findViewById<EditText?>(R.id.seekbar1_progress)
        hintView = findViewById<TextView?>(R.id.seekbar1_text)
        secondaryInput = findViewById<EditText?>(R.id.seekbar2_progress)
        secondaryConfirmButton = this.findViewById<Button?>(R.id.active_step_b1)
        secondaryNextButton = this.findViewById<Button?>(R.id.active_step_b2)
        secondaryActionButton = this.findViewById<Button?>(R.id.active_step_b3)
        voltageConfirmButton = this.findViewById<Button?>(R.id.battery_volt_apply)
        val rightText = this.findViewById<TextView?>(R.id.message_on_right_tv)
        voltageSkipButton = this.findViewById<Button?>(R.id.skip_step_b)
        primaryValueView = this.findViewById<TextView?>(R.id.seekbar1_status)
        voltageSwitch = this.findViewById<Switch?>(R.id.onoffswitch)
        finishButton = this.findViewById<Button?>(R.id.done_step_b)
        secondaryValueView = this.findViewById<TextView?>(R.id.seekbar2_status)
        skipButton = this.findViewById<Button?>(R.id.skip_step)
        dimConfirmButton = this.findViewById<Button?>(R.id.goto_step_b1)
        helpImage = this.findViewById<ImageView?>(R.id.gauzy_help_button)
        dimNextButton = this.findViewById<Button?>(R.id.dim_done_step_b)
        dimLabel1 = this.findViewById<TextView?>(R.id.x_size_id)
        dimLabel2 = this.findViewById<TextView?>(R.id.y_size_id)
        dimLabel3 = this.findViewById<TextView?>(R.id.z_size_id)
        dimLabel4 = this.findViewById<TextView?>(R.id.s_size_id)
        dimLabel5 = this.findViewById<TextView?>(R.id.w_size_id)
        dimLabel6 = this.findViewById<TextView?>(R.id.n_size_id)
        dimLabel7 = this.findViewById<TextView?>(R.id.d_size_id)
        dimSeek1 = this.findViewById<SeekBar?>(R.id.x_size_sb)
        dimSeek2 = this.findViewById<SeekBar?>(R.id.y_size_sb)
        dimSeek3 = this.findViewById<SeekBar?>(R.id.z_size_sb)
        dimSeek4 = this.findViewById<SeekBar?>(R.id.s_size_sb)
        dimSeek5 = this.findViewById<SeekBar?>(R.id.w_size_sb)
        dimSeek6 = this.findViewById<SeekBar?>(R.id.n_size_sb)
        dimSeek7 = this.findViewById<SeekBar?>(R.id.d_size_sb)
        sensitivityLabel = this.findViewById<TextView?>(R.id.sensivity_pb_id)
        optionRow1 = this.findViewById<LinearLayoutCompat?>(R.id.option_1)
        optionRow2 = this.findViewById<LinearLayoutCompat?>(R.id.option_2)
        optionRow3 = this.findViewById<LinearLayoutCompat?>(R.id.option_3)
        optionRow4 = this.findViewById<LinearLayoutCompat?>(R.id.option_4)
        optionRow5 = this.findViewById<LinearLayoutCompat?>(R.id.option_5)
        optionRow6 = this.findViewById<LinearLayoutCompat?>(R.id.option_6)
        gyroStartButton = this.findViewById<Button?>(R.id.gyro_on_step_b)
        compassStartButton = this.findViewById<Button?>(R.id.compass_make_step_button)
        helpButton = this.findViewById<ImageButton?>(R.id.help_compas_b)
        compassNextButton = this.findViewById<Button?>(R.id.next_compass_step_b)
        sensitivitySeek = this.findViewById<SeekBar?>(R.id.sb_sensivity)
        sensitivityValueView = this.findViewById<TextView?>(R.id.sensivity_value_tv)

        // Steps 13 and 14 show the sub-step header instead of an animation
        if (stepNumber != 13 && stepNumber != 14) {
            animationView!!.setAnimation(stepAnimations[stepNumber])
            animationView!!.playAnimation()
        }

        val currentHandler = uiHandler

        // Each branch wires only the widgets its layout provides. A !! on a widget means the
        // step's layout must contain it, while ?. marks widgets treated as optional. Listener
        // constructors take a numeric code that selects the action.
        when (stepNumber) {
            0 -> {
                // The input is set through ?. but the buttons through !!, so for step 0
                // wizard_line1 must provide the OK and cancel buttons while the input is optional.
                primaryInput?.setHint(getString(R.string.hint_volts))
                primaryConfirmButton!!.setOnClickListener(
                    WizardCalibrationClickListener(
                        this,
                        11,
                    ),
                )
                primaryCancelButton!!.setOnClickListener(
                    WizardCalibrationClickListener(
                        this,
                        3,
                    ),
                )
            }

            1 -> {
                primaryInput?.setHint(getString(R.string.hint_dc))
                primaryConfirmButton!!.setOnClickListener(
                    WizardCalibrationClickListener(
                        this,
                        14,
                    ),
                )
                primaryCancelButton!!.setOnClickListener(
                    WizardCalibrationClickListener(
                        this,
                        23,
                    ),
                )
            }

            2 -> {
                // Steps 2 and 3 use wizard_line2's three active-step buttons. Step 3's third
                // button gets WizardButtonListener with code 0 rather than a
                // WizardCalibrationClickListener code.
                secondaryInput?.setHint(getString(R.string.hint_dc))
                secondaryConfirmButton!!.setOnClickListener(
                    WizardCalibrationClickListener(
                        this,
                        24,
                    ),
                )
                secondaryNextButton!!.setOnClickListener(WizardCalibrationClickListener(this, 25))
                secondaryActionButton!!.setOnClickListener(
                    WizardCalibrationClickListener(
                        this,
                        26,
                    ),
                )
            }

            3 -> {
                secondaryInput?.setHint(getString(R.string.hint_dc))
                secondaryConfirmButton!!.setOnClickListener(
                    WizardCalibrationClickListener(
                        this,
                        27,
                    ),
                )
                secondaryNextButton!!.setOnClickListener(WizardCalibrationClickListener(this, 28))
                secondaryActionButton!!.setOnClickListener(WizardButtonListener(this, 0))
            }

            4 -> {
                primaryInput?.setHint(getString(R.string.hint_temp))
                primaryConfirmButton!!.setOnClickListener(
                    WizardCalibrationClickListener(
                        this,
                        18,
                    ),
                )
                primaryCancelButton!!.setOnClickListener(
                    WizardCalibrationClickListener(
                        this,
                        29,
                    ),
                )
            }

            5 -> {
                // The label is reset to 12V each time step 5 is shown, whatever the switch's
                // checked state. Later toggles go to VoltageToggleListener.
                voltageSwitch!!.text = "12V"
                voltageSkipButton!!.setOnClickListener(
                    CalibrationDefaultClickListener(
                        10,
                    ),
                )
                voltageConfirmButton!!.setOnClickListener(WizardButtonListener(this, 3))
                voltageSwitch!!.setOnCheckedChangeListener(VoltageToggleListener(this))
            }

            6 -> {
                // The finish label alternates across the level steps: steps 6, 8 and 10 show
                // action_ok and steps 7, 9 and 11 show action_done. Steps 16 and 17 repeat that
                // pattern.
                finishButton!!.setText(resources.getString(R.string.action_ok))
                finishButton!!.setOnClickListener(WizardButtonListener(this, 4))
                skipButton!!.setOnClickListener(WizardButtonListener(this, 5))
            }

            7 -> {
                finishButton!!.setText(resources.getString(R.string.action_done))
                finishButton!!.setOnClickListener(WizardButtonListener(this, 6))
                skipButton!!.setOnClickListener(WizardCalibrationClickListener(this, 1))
            }

            8 -> {
                finishButton!!.setText(resources.getString(R.string.action_ok))
                finishButton!!.setOnClickListener(WizardCalibrationClickListener(this, 2))
                skipButton!!.setOnClickListener(WizardCalibrationClickListener(this, 4))
            }

            9 -> {
                finishButton!!.setText(resources.getString(R.string.action_done))
                finishButton!!.setOnClickListener(WizardCalibrationClickListener(this, 5))
                skipButton!!.setOnClickListener(WizardCalibrationClickListener(this, 6))
            }

            10 -> {
                finishButton!!.setText(resources.getString(R.string.action_ok))
                finishButton!!.setOnClickListener(WizardCalibrationClickListener(this, 7))
                skipButton!!.setOnClickListener(WizardCalibrationClickListener(this, 8))
            }

            11 -> {
                finishButton!!.setText(resources.getString(R.string.action_done))
                finishButton!!.setOnClickListener(WizardCalibrationClickListener(this, 9))
                skipButton!!.setOnClickListener(WizardCalibrationClickListener(this, 10))
            }

            12 -> {
                // inflateStepHeader, run for steps 13 and 14, sets the animation view to GONE.
                // Only steps 12 and 15 set it back to VISIBLE.
                animationView!!.setVisibility(View.VISIBLE)

                val labelList = ArrayList<TextView?>()
                dimSeekBars = ArrayList()
                dimSeekBars.add(dimSeek1)
                dimSeekBars.add(dimSeek2)
                dimSeekBars.add(dimSeek3)
                dimSeekBars.add(dimSeek4)
                dimSeekBars.add(dimSeek5)
                dimSeekBars.add(dimSeek6)
                dimSeekBars.add(dimSeek7)

                deviceConnection!!.sendCommand("LoadDimLimits")

                labelList.add(dimLabel1)
                labelList.add(dimLabel2)
                labelList.add(dimLabel3)
                labelList.add(dimLabel4)
                labelList.add(dimLabel5)
                labelList.add(dimLabel6)
                labelList.add(dimLabel7)

                // Listener i receives index i and the shared labelList, whose order matches
                // dimSeekBars, so seek bar i pairs with label i. For example, index 2 pairs
                // z_size_sb with z_size_id.
                for (i in dimSeekBars.indices) {
                    dimSeekBars[i]!!.setOnSeekBarChangeListener(WizardDimmerSeekListener(i, this, labelList))
                }
                // ?. lets step 12 proceed even if its layout lacks these buttons.
                dimConfirmButton?.setOnClickListener(WizardCalibrationClickListener(this, 12))
                dimNextButton?.setOnClickListener(WizardCalibrationClickListener(this, 13))
            }

            13 -> {
                inflateStepHeader()
                isPaused = true
                isPaused = false
                // A delay of 0 still queues DelayedStepTask on the main looper. It therefore runs
                // only after this showStep call returns and all step 13 listeners below are
                // attached.
                currentHandler.postDelayed(
                    DelayedStepTask(14, this),
                    0,
                )

                // Initialize calibration state
                quarterTurns = 0
                modelIndex = 4
                subStep = 0

                // Build model option rows and their icons
                val modelRows = ArrayList<LinearLayoutCompat?>()
                val modelRowIcons = ArrayList<Int>()
                val modelIcons = intArrayOf(
                    R.drawable.model_xz, R.drawable.model_xy,
                    R.drawable.model_zy, R.drawable.model_h,
                    R.drawable.model_default
                )

                // Position i in modelRows pairs with modelRowIcons[i], because CarImageClickListener
                // gets only the index. Rows 3 and 4 are added in swapped order, so optionRow4 maps
                // to model_zy and optionRow3 maps to model_h.
                modelRows.add(optionRow1)
                modelRowIcons.add(modelIcons[0])
                modelRows.add(optionRow2)
                modelRowIcons.add(modelIcons[1])
                modelRows.add(optionRow4)
                modelRowIcons.add(modelIcons[2])
                modelRows.add(optionRow3)
                modelRowIcons.add(modelIcons[3])
                modelRows.add(optionRow6)
                modelRowIcons.add(modelIcons[4])

                // A one-element array serves as a mutable box. The three button listeners below
                // share the same array, so a rotation one of them writes is visible to the others.
                val gyroRotation = floatArrayOf(0.0f)
                // deviceImage is built in code and attached to no layout here; it is handed to the
                // listeners below together with the shared rotation. setMargins takes pixels, so
                // this is 80 px on each side regardless of screen density.
                val deviceImage = ImageView(this)

                val layoutParams = LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val margin = 80
                layoutParams.setMargins(margin, margin, margin, margin)
                deviceImage.layoutParams = layoutParams
                deviceImage.setImageResource(R.drawable.model_preview)

                // MultiTask runs with code 6 and the five model icons on a new background thread,
                // alongside the rest of this branch. Any view changes it makes have to be sent
                // back to the main thread.
                Thread(MultiTask(this, 6, modelIcons)).start()

                // Model selection listeners
                for (i in 0 until modelRows.size) {
                    // The !! requires all five chosen option rows to exist in the step 13 layout.
                    // Each CarImageClickListener gets position i and the shared icon list.
                    modelRows[i]!!.setOnClickListener(CarImageClickListener(i, this, modelRowIcons))
                }
                // The compass and help buttons use two CalibrationViewClickListener constructors
                // that differ in argument order. The reset listener on the gyro button also
                // receives modelIcons.
                compassStartButton!!.setOnClickListener(CalibrationViewClickListener(this, gyroRotation, deviceImage, 0))
                gyroStartButton!!.setOnClickListener(ResetClickListener(this, gyroRotation, deviceImage, modelIcons))
                helpButton!!.setOnClickListener(CalibrationViewClickListener(gyroRotation, this, deviceImage))
            }

            14 -> {
                // Sensitivity from settings (if any)
                val sensitivityStr = settingsStore.getString("SensitivityCompass")
                // The stored value has to be an integer string, because parseInt is not guarded
                // here. The display subtracts 10 and divides by 10: a stored 35 sets progress 35
                // and shows 2.5, and a stored 10 shows 0.0.
                if (sensitivityStr != null) {
                    sensitivitySeek?.setProgress(Integer.parseInt(sensitivityStr))
                    sensitivityValueView!!.setText("" + (Integer.parseInt(sensitivityStr) - 10) / 10.0f)
                }

                // Step 14 adds its own header because showStep removed the one step 13 added.
                inflateStepHeader()
                // The task is posted only while isPaused is false, the value step 13 leaves.
                // Reaching step 14 first, with isPaused still at its initial true, posts nothing.
                if (!isPaused) {
                    isPaused = true
                    isPaused = false
                    currentHandler.postDelayed(
                        DelayedStepTask(14, this),
                        0,
                    )
                }

                // Seek listener for sensitivity tuning
                sensitivitySeek!!.setOnSeekBarChangeListener(CalibrationSeekListener(this, 1))
                // The seek listener is attached after the stored progress is applied, so that
                // initial setProgress does not reach CalibrationSeekListener.
                compassNextButton!!.setOnClickListener(WizardCalibrationClickListener(this, 15))
            }

            15 -> {
                animationView!!.setVisibility(View.VISIBLE)
                // Unlike step 0, step 15 dereferences primaryInput with !!, so wizard_line1 must
                // contain seekbar1_progress for this step.
                primaryInput!!.setHint(resources.getString(R.string.hint_alt))
                primaryConfirmButton!!.setOnClickListener(WizardCalibrationClickListener(this, 16))
                primaryCancelButton?.setOnClickListener(WizardCalibrationClickListener(this, 17))
            }

            16 -> {
                finishButton!!.setText(resources.getString(R.string.action_ok))
                finishButton!!.setOnClickListener(WizardCalibrationClickListener(this, 19))
                skipButton?.setOnClickListener(WizardCalibrationClickListener(this, 20))
            }

            17 -> {
                finishButton!!.setText(resources.getString(R.string.action_done))
                finishButton!!.setOnClickListener(WizardCalibrationClickListener(this, 21))
                skipButton?.setOnClickListener(WizardCalibrationClickListener(this, 22))
            }
        }
    }

    /**
     * Grows each of the four parallel lists by one placeholder, then overwrites slot index. The
     * lists stay aligned only when calls come with index 0, 1, 2 and so on in order: on the third
     * call they reach size 3 and slot 2 is filled. An index past the new last slot throws
     * IndexOutOfBoundsException. A repeated or smaller index overwrites an earlier step and leaves
     * a placeholder at the end.
     */
    fun registerStep(
        index: Int,
        layoutId: Int,
        title: String,
        description: String,
        animationId: Int,
    ) {
        stepTitles.add("null")
        stepDescriptions.add("null")
        stepAnimations.add(R.drawable.lottie_start1)
        stepLayouts.add(R.layout.wizard_line1)
        stepTitles[index] = title
        stepDescriptions[index] = description
        stepAnimations[index] = animationId
        stepLayouts[index] = layoutId
    }

    /**
     * Adds a new wizard_sub_step header to topContainer and hides the animation in its place, then
     * binds the two icon views and the header panel from it. It removes no earlier header itself;
     * each showStep call removes one, and steps 13 and 14 each add one.
     */
    fun inflateStepHeader() {
        stepView = getLayoutInflater().inflate(R.layout.wizard_sub_step, topContainer, false)
        animationView!!.setVisibility(View.GONE)
        stepView?.visibility = View.VISIBLE
        topContainer!!.addView(stepView)
        primaryIcon = findViewById<ImageView?>(R.id.stick1)
        stepHeaderPanel = findViewById<LinearLayoutCompat?>(R.id.sub_step_l)
        secondaryIcon = findViewById<ImageView?>(R.id.stick2)
    }

    /**
     * super finishes this activity by default. The settings screen is then started and finish
     * called explicitly, so back leads to MainSettingK rather than to the screen that opened the
     * wizard.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        var intent = Intent(this, MainSettingK::class.java)
        startActivity(intent)
        finish()
    }

    override fun onCreateContextMenu(
        menu: ContextMenu?,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?,
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val inflater = getMenuInflater()
        // Inflates my_context_menu into the menu for any view that shows a context menu for this
        // activity.
        inflater.inflate(R.menu.my_context_menu, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Each of the seven menu items shows its title and sends one of BatteryType=1 to
        // BatteryType=7; ?. skips the command while deviceConnection is null. Unmatched ids change
        // nothing, and super's return value is used in every case.
        when (item.getItemId()) {
            R.id.menu_assumed_9a -> {
                Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show()
                deviceConnection?.sendCommand("BatteryType=1")
            }
            R.id.menu_battery_type_2 -> {
                Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show()
                deviceConnection?.sendCommand("BatteryType=2")
            }
            R.id.menu_assumed_4a -> {
                Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show()
                deviceConnection?.sendCommand("BatteryType=3")
            }
            R.id.menu_assumed_7a -> {
                Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show()
                deviceConnection?.sendCommand("BatteryType=4")
            }
            R.id.menu_assumed_12a -> {
                Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show()
                deviceConnection?.sendCommand("BatteryType=5")
            }
            R.id.menu_pegas_4a -> {
                Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show()
                deviceConnection?.sendCommand("BatteryType=6")
            }
            R.id.menu_pegas_9a -> {
                Toast.makeText(this, item.getTitle(), Toast.LENGTH_SHORT).show()
                deviceConnection?.sendCommand("BatteryType=7")
            }
        }
        return super.onContextItemSelected(item)
    }

    companion object {
        /**
         * First value of stepNumber; the showStep call in onCreate draws this step.
         */
        const val INITIAL_STEP = 0

        // Reads the digits after '=' as tenths; returns 100 when parsing fails
        @JvmStatic
        fun parseValueAfterEquals(line: String?): Float {
            var value = 100.0f
            try {
                var idx = line!!.indexOf("=")
                val substr = line.substring(idx)
                val regex = "[^0-9]".toRegex()
                val digits = regex.replace(substr, "")
                value = Integer.parseInt(digits) / 10.0f
            } catch (ex: Exception) {
                value = 100.0f
            }
            return value
        }
    }
}
