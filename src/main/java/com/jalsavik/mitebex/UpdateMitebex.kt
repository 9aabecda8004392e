/*
 * Screen for updating the device firmware. onCreate takes the shared BluetoothManager, points its
 * logger at a CallbackHandler for this activity, asks the device for system information with
 * "GiveMeSysInfo", and hooks the download button to an ActionClickListener. The @JvmField
 * properties expose the update state, firmware details and the update-check job as plain fields to
 * other classes. downloadBytes fetches a firmware image over HTTP into memory, and leaving the
 * screen cancels updateCheckJob and sets BluetoothManager.sendCancelled.
 */
package com.jalsavik.mitebex

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.bluetooth.BluetoothManager
import app.mitebex.callback.CallbackHandler
import app.mitebex.databinding.UpdateMitebexBinding
import app.listeners.ActionClickListener
import kotlinx.coroutines.Job
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

class UpdateMitebex : AppCompatActivity() {
    @JvmField var isDownloading = false
    @JvmField var isUpdateAvailable = false
    @JvmField var firmwareSize = ""
    @JvmField var latestVersion = ""
    @JvmField var versionText = ""
    @JvmField var firmwareUrl = ""
    @JvmField var updateCheckJob: Job? = null
    lateinit var binding : UpdateMitebexBinding
    lateinit var bluetoothManager : BluetoothManager

    override fun onBackPressed() {
        super.onBackPressed()
        // The update check is cancelled when the screen is left, and again in onDestroy; a running
        // firmware send is stopped.
        updateCheckJob?.cancel(null)
        BluetoothManager.sendCancelled = true
        val intent = Intent(this, MainSettingK::class.java)
        startActivity(intent)
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UpdateMitebexBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bluetoothManager = BluetoothManager.getInstance()
        bluetoothManager.logger = CallbackHandler(7, this@UpdateMitebex)
        bluetoothManager.sendCommand("GiveMeSysInfo")
        registerDownloadClick()
    }


    //registers the click listener of the download button
    private fun registerDownloadClick(){
        binding.downloadButton.setOnClickListener (ActionClickListener(this, 3))
    }

     /**
      * Blocks until the whole response body is read and returns it as one array. Any status other
      * than 200, for example 404, throws an exception carrying that code, and the button is made
      * clickable again whether the download succeeds or fails.
      */
     fun downloadBytes(downloadUrl: String): ByteArray {
        val url = URL(downloadUrl)
        val connection = url.openConnection() as HttpURLConnection
        try {
            connection.connect()
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                binding.downloadButton.isClickable = true
                throw Exception("HTTP request failed with code: ${connection.responseCode}")
            }
            val inputStream = connection.inputStream
            val outputStream = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var bytesRead: Int
            // Copies at most 1024 bytes per read until read returns -1 at the end of the stream; a
            // 2500-byte body takes three writes of 1024, 1024 and 452 bytes.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                outputStream.write(buffer, 0, bytesRead)
            }
            return outputStream.toByteArray()
        } finally {
            binding.downloadButton.isClickable = true
            // disconnect also runs on the failure path, so the connection is released when the
            // status check throws.
            connection.disconnect()
        }
    }

    override fun onDestroy() {
        updateCheckJob?.cancel(null)
        super.onDestroy()
    }
}
