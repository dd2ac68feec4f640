/*
 * Records a short confirmation video with the device's capture app and then sends the loan on to
 * contract reading. onCreate loads the "loan" extra into the view model's recordingState and keeps
 * the "action" extra for the next screen. recordVideo first obtains camera and storage permission
 * through EasyPermissions, then starts a capture with request code 1001, and onActivityResult
 * stores and plays the returned URI. onResume discards a recorded video once the category or
 * amount no longer matches what was recorded, and otherwise replays it or shows the spoken
 * instructions. Back and up return recordingSession with RESULT_OK.
 */
package co.renmetix.prestanomina.views.loan.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.Html
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.views.contract.read.ContractReadActivity
import app.contract.viewmodel.ViewModelFactory
import loan.LoanView
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import app.loans.ui.AlertDialogBuilder
import app.loan.video.LoanVideoViewModel
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class LoanVideoActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    override fun onSupportNavigateUp(): Boolean {
        this.finish()
        return true
    }

    lateinit var viewModel: LoanVideoViewModel

    /**
     * Code 1001 marks the capture, and the contract screen uses 1, so the two results in
     * onActivityResult stay apart.
     */
    private val requestCode = 1001
    /**
     * It is filled in onCreate and forwarded unchanged to ContractReadActivity.
     */
    private var action = ""

    private val permissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * The annotation makes EasyPermissions call this method again once request 12345 is fully
     * granted, so the click that only asked for permission still ends in recording. The number
     * must match the one given to requestPermissions.
     */
    @AfterPermissionGranted(12345)
    fun recordVideo() {
        if (!EasyPermissions.hasPermissions(this, *permissions)) {
            val subtitle = getString(R.string.lblPhotoSubtitle)
            EasyPermissions.requestPermissions(this, subtitle, 12345, *permissions)
        } else {
            val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
            // MediaStore reads quality 0 as low quality and the duration limit in seconds, so a
            // clip is at most 10 seconds long.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10)

            // If no app can handle the capture intent, the click simply does nothing.
            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(intent, requestCode)
            }
        }
    }

    /**
     * It is called both after a capture and from onResume, and it enables Next only once a video
     * URI exists.
     */
    fun showRecordedVideo() {
        val lblInstructions = findViewById<TextView>(R.id.lblInstructions)
        lblInstructions.visibility = View.INVISIBLE

        val vidRecord = findViewById<VideoView>(R.id.vidRecord)
        vidRecord.setVideoURI(Uri.parse(viewModel.recordingState.requestVideo))
        // A VideoView draws its background over the video surface, so the background is cleared
        // for the playback to show.
        vidRecord.setBackgroundColor(Color.TRANSPARENT)
        vidRecord.setLayerType(View.LAYER_TYPE_NONE, null)
        vidRecord.start()
        vidRecord.visibility = View.VISIBLE

        val btnNext = findViewById<Button>(R.id.btnNext)
        btnNext.isEnabled = true
        btnNext.alpha = 1f
    }

    fun gotoReadContract(view: View) {
        val intent = Intent(view.context, ContractReadActivity::class.java)
        // The contract screen receives recordingSession, not recordingState, together with the
        // forwarded action.
        intent.putExtra("loan", viewModel.recordingSession)
        intent.putExtra("action", action)
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A result without data is stored as "" and reported as a recording error instead of being
        // played.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            val requestVideo = data?.data?.toString() ?: ""
            viewModel.recordingState.requestVideo = requestVideo

            if (viewModel.recordingState.requestVideo != "") {
                showRecordedVideo()
            } else {
                val errorMessage = getString(R.string.lblErrorOccurredRecordingVideo)
                AlertDialogBuilder(this, 0).displayErrorMessage(errorMessage)
            }
        }

        // The loan returned by the contract screen is copied back so that edits made there
        // survive.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            val loan = data?.getSerializableExtra("loan") as LoanView
            this.viewModel.recordingState.copyFromState(loan)
        }
    }

    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("loan", viewModel.recordingSession)
        setResult(AppCompatActivity.RESULT_OK, intent)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.setContentView(R.layout.activity_loan_video)

        this.viewModel = ViewModelProvider(
            this,
            ViewModelFactory(6)
        ).get(LoanVideoViewModel::class.java)

        this.viewModel.recordingState.copyFromState(
            intent.getSerializableExtra("loan") as LoanView
        )

        // Without an "action" extra the flow is treated as "addLoan".
        action = intent.getStringExtra("action") ?: "addLoan"

        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        val vidRecord = findViewById<VideoView>(R.id.vidRecord)
        // Both views share one listener class, and the integer chooses its behaviour.
        vidRecord.setOnClickListener(LoanVideoClickListener(this, 0))

        val btnRecord = findViewById<Button>(R.id.btnRecord)
        btnRecord.setOnClickListener(LoanVideoClickListener(this, 1))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            val intent = Intent()
            intent.putExtra("loan", viewModel.recordingSession)
            setResult(AppCompatActivity.RESULT_OK, intent)
            this.finish()
        }
        return true
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}

    /**
     * Only a permanent denial opens the settings dialog. Any other denial does nothing until the
     * next record tap.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onResume() {
        super.onResume()

        // The amount is compared by value
        val requestChanged = viewModel.recordingState.idCategory != viewModel.recordingState.requestIdCategory || viewModel.recordingState.amount != viewModel.recordingState.requestAmount

        if (requestChanged) {
            // For example, a video recorded for an amount of 5000 no longer matches once the
            // amount becomes 6000. The stored values are refreshed and the video is cleared, so
            // the user must record again.
            viewModel.recordingState.requestIdCategory = viewModel.recordingState.idCategory
            viewModel.recordingState.requestAmount = viewModel.recordingState.amount
            viewModel.recordingState.requestVideo = ""
        }

        if (viewModel.recordingState.requestVideo != "") {
            showRecordedVideo()
        } else {
            val user = App.SessionStore.getUser()

            val lblInstructions = findViewById<TextView>(R.id.lblInstructions)
            val strInstructions = getString(R.string.lblLoanVideoInstructions)
            // The instructions fill in the user's name and surname, today's date in Spanish
            // (Mexico) as "dd MMMM yyyy", and the amount. A null amount becomes "$0.00".
            val strFormatted = String.format(
                strInstructions,
                user.name,
                user.surname,
                SimpleDateFormat("dd MMMM yyyy", Locale("es", "MX")).format(Calendar.getInstance().time),
                viewModel.recordingState.amount?.let { number ->
                    val formatter = DecimalFormat("\$#,###,##0.00")
                    // US symbols give comma grouping and a dot decimal, and HALF_UP rounds halves
                    // upward. For example, 1500.5 shows as "$1,500.50" and 0.125 shows as "$0.13".
                    formatter.decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
                    formatter.roundingMode = RoundingMode.HALF_UP
                    formatter.format(number)
                } ?: "\$0.00"
            )

            // The string is parsed as HTML, so the resource text can carry markup.
            lblInstructions.text = Html.fromHtml(strFormatted)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // EasyPermissions takes the raw result and dispatches it to the callbacks above and to the
        // annotated recordVideo.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    companion object {
        const val NONE = 0
    }
}
