/*
 * Lets the user pick a Bluetooth device from the phone's bonded devices, shown in a ListView as
 * "name\naddress" strings after the button is clicked. On Android 12 and later, onCreate and the
 * click handler both check BLUETOOTH_CONNECT, asking for it when missing and otherwise setting the
 * shared permissionGranted flag that the click handler needs. onCreate may skip this screen: it
 * starts Home and finishes when an address is saved under the "macBT" preferences key, the adapter
 * is on, and oldPage is not "Home". Extras in the launching intent first make it disconnect and
 * release the shared BluetoothManager.
 */
package com.jalsavik.mitebex

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.bluetooth.BluetoothManager
import config.ConfigStore
import app.listeners.DeviceListItemClickListener
import app.listeners.ExitDialogClickListener
import app.listeners.LongClickAction

/** @noinspection ALL*/
class DeviceList : AppCompatActivity() {
    private var pairedDevices: Set<BluetoothDevice>? = null
    private lateinit var deviceListView: ListView
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Holds the string "null", not a null reference, until onCreate reads the "oldPage" extra;
     * both differ from "Home", so only an explicit "Home" keeps onCreate from forwarding to Home.
     */
    private var oldPage: String? = "null"
    private var permissionGranted = false
    private val bluetoothPermissions = arrayOf(Manifest.permission.BLUETOOTH_CONNECT)

    val configStore = ConfigStore()
    private val deviceItemClickListener = DeviceListItemClickListener(this)

    /**
     * Back does not close the screen directly: super is not called, so back only shows a
     * confirmation dialog that cannot be cancelled.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.app_name)
        builder.setCancelable(false)
        builder.setPositiveButton(R.string.yes, ExitDialogClickListener(this, 1))
        // negative button without a listener only dismisses the dialog
        builder.setNegativeButton(R.string.exit, null)
        builder.show()
    }


    //called when paired devices button is clicked
    fun onClick_Bluetooth_btn_ShowPairedDevices(view: View?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The answer to this request arrives asynchronously, so permissionGranted keeps
                // its earlier value, and the list is built on this click only if an earlier check
                // had already found the permission.
                ActivityCompat.requestPermissions(this, bluetoothPermissions, 100)
            } else {
                permissionGranted = true
            }
        }
        if (permissionGranted || Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            try {
                // A null adapter makes this throw, and the catch below shows the exception in a
                // toast instead of crashing.
                pairedDevices = bluetoothAdapter!!.bondedDevices
                val list = ArrayList<String>()
                if (pairedDevices!!.isNotEmpty()) {
                    for (bt in pairedDevices!!) {
                        list.add(bt.name + "\n" + bt.address)
                    }
                } else {
                    // With no bonded devices the user is sent to the system Bluetooth settings to
                    // pair one, while the empty list below still replaces whatever was shown
                    // before.
                    Toast.makeText(
                        applicationContext, "No Paired Bluetooth Devices Found.", Toast.LENGTH_LONG
                    ).show()
                    val settingsIntent =
                        Intent().setAction(Settings.ACTION_BLUETOOTH_SETTINGS)
                    startActivity(settingsIntent)
                }
                val adapter: ArrayAdapter<*> = ArrayAdapter(
                    this, android.R.layout.simple_list_item_1, list
                )
                deviceListView.adapter = adapter
                deviceListView.onItemClickListener = deviceItemClickListener
            } catch (e: Exception) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.i("alikianistart", "start devicelist")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_devicelist)
        val btnPaired: Button? = findViewById(R.id.btn_ShowPairedDevices)

        btnPaired?.setOnLongClickListener(LongClickAction(this, 0))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, bluetoothPermissions, 100)
            } else {
                permissionGranted = true
            }
        }
        // Any extras count here, even without an "oldPage" key; in that case getString gives null,
        // which also differs from "Home".
        if (intent.extras != null) {
            val myBundle = intent.extras
            oldPage = myBundle!!.getString("oldPage")
            val bluetoothManager = BluetoothManager.getInstance()
            bluetoothManager.disconnect()
            bluetoothManager.release()

        }


        // Null on hardware without Bluetooth; the isEnabled check below then reads false, and the
        // null check further down finishes the activity.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter() // get a handle on the bluetooth radio
        val prefs = getSharedPreferences("macBT", MODE_PRIVATE)
        val savedAddress = prefs.getString("macBT", null)
        if (savedAddress != null) {
            val adapterEnabled = bluetoothAdapter?.isEnabled == true
            if (adapterEnabled) {
                if (oldPage != "Home") {
                    // Both branches start Home and finish, so the foreground state of
                    // IntroPasswordActivity does not change the outcome.
                    if (IntroPasswordActivity.isForeground) {
                        val intent = Intent(this, Home::class.java)
                        startActivity(intent)
                        finish()
                    } else {
                        val intent = Intent(this, Home::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
            }
        }
        // finish() does not stop onCreate, so this still runs after forwarding to Home; the click
        // handler relies on this view being set.
        deviceListView = findViewById(R.id.listView)
        if (bluetoothAdapter == null) {
            Toast.makeText(baseContext, "Device does not support bluetooth", Toast.LENGTH_LONG)
                .show()
            finish()
        }
    }

    override fun onDestroy() {
        Log.i("alikianistart", "stop devicelist")
        super.onDestroy()
    }
}
