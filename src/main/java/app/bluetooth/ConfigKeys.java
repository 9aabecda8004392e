/*
 * Lists the shared-preference keys the app uses, as one fixed list built with Kotlin's listOf.
 * Besides display and state settings, each name-holder key appears plain and with the suffixes TR,
 * DE, DU, IT and FR. "macBT" is the key BluetoothManager reads and watches for the device address.
 */
package app.bluetooth;

import kotlin.collections.CollectionsKt;

import java.util.List;

public abstract class ConfigKeys {
    public static final List<String> PREF_KEYS = CollectionsKt.listOf(new String[]{"showInstruments", "language", "instrumentState", "motorControlState", "topRowView", "middleRowView", "dimerState", "resIdImgTop", "resIdImgTopDisable", "resIdImgMiddle", "resIdImgMiddleDisable", "instrumentNameHolder", "instrumentNameHolderTR", "instrumentNameHolderDE", "instrumentNameHolderDU", "instrumentNameHolderIT", "instrumentNameHolderFR", "motorControlNameHolder", "motorControlNameHolderTR", "motorControlNameHolderDE", "motorControlNameHolderDU", "motorControlNameHolderIT", "motorControlNameHolderFR", "keyNameHolder", "keyNameHolderTR", "keyNameHolderDE", "keyNameHolderDU", "keyNameHolderIT", "keyNameHolderFR", "dimerNameHolder", "dimerNameHolderTR", "dimerNameHolderDE", "dimerNameHolderDU", "dimerNameHolderIT", "dimerNameHolderFR", "imageUri", "keyState", "dimerVal", "dateLock", "userOption", "SensitivityCompass", "compassStatus", "themeColor", "voiceControlStatus", "fontSizeHome", "floaterData", "macBT", "dayInYear", "dayInYearLock", "PASS_UNLOCK_COUNTER", "passwordState", "gyroSensitivity"});
}
