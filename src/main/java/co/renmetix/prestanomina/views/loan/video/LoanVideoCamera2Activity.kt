// Camera2 screen (API 24+) that records the loan request video: preview, record up to 10 s, replay, then
// the contract. Takes and returns the same "loan"/"action" extras as LoanVideoActivity; without a usable
// camera it shows an error and Back still hands the loan back.
package co.renmetix.prestanomina.views.loan.video

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.text.Html
import android.util.Size
import android.view.MenuItem
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import app.contract.viewmodel.ViewModelFactory
import app.loan.video.LoanVideoViewModel
import app.loan.video.PreviewSessionCallback
import app.loan.video.RecordingSessionCallback
import app.loans.ui.AlertDialogBuilder
import app.loans.ui.LoanTextFormats
import app.ui.PermissionDialogFragment
import app.ui.SizeAreaComparator
import co.renmetix.prestanomina.App
import co.renmetix.prestanomina.R
import co.renmetix.prestanomina.camera2.AutoFitTextureView
import co.renmetix.prestanomina.views.contract.read.ContractReadActivity
import loan.LoanView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * cameraOpenCloseLock has a single permit. openCamera takes it and the device state callback gives
 * it back, so closeCamera waits for an open that is still in flight. The record button swaps the
 * preview session for a record session, whose callback starts the recorder. stopRecordingVideo
 * stores the file URI in the recording state and restarts the preview.
 */
class LoanVideoCamera2Activity : AppCompatActivity() {

    /**
     * recordingState holds the loan's category, amount and recorded video URI; recordingSession is
     * what is sent out in the "loan" extra.
     */
    lateinit var viewModel: LoanVideoViewModel
    private var action = ""

    private lateinit var textureView: AutoFitTextureView
    private var cameraDevice: CameraDevice? = null

    /** Set by PreviewSessionCallback and RecordingSessionCallback once a session is configured. */
    var captureSession: CameraCaptureSession? = null

    /**
     * Rebuilt for every session, preview or record. updatePreview reads it, so it must be set
     * before a session callback runs.
     */
    private lateinit var previewRequestBuilder: CaptureRequest.Builder
    /**
     * Both sizes are chosen in openCamera. While previewSize is null, startPreview and
     * configureTransform do nothing and startRecordingVideo reports an error.
     */
    private var previewSize: Size? = null
    private var videoSize: Size? = null
    /**
     * Degrees from the camera characteristics; only 90 and 270 give the recording an orientation
     * hint.
     */
    private var sensorOrientation = 0
    /**
     * Created in openCamera, prepared for each recording, reset after stop and released in
     * closeCamera.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Its URI becomes requestVideo only once stop succeeds.
     */
    private var videoFile: File? = null
    /**
     * True only after the recorder has really started; the record button decides between start and
     * stop by it.
     */
    private var isRecordingVideo = false
    /**
     * Limits the permission request to once per activity instance.
     */
    private var permissionsAsked = false
    /**
     * Exist only between onResume and onPause; device callbacks and repeating requests run on this
     * thread.
     */
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    /**
     * Session callbacks, and the preview start that follows onOpened, run here on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /** The preview surfaces made for the current session. */
    private val sessionSurfaces = mutableListOf<Surface>()

    /** Keeps the activity from closing the camera while it is still being opened. */
    private val cameraOpenCloseLock = Semaphore(1)

    /**
     * Installed only when the texture was not ready in onResume.
     */
    private val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            openCamera(width, height)
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
            configureTransform(width, height)
        }

        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }

    /**
     * Every branch releases the permit that openCamera took before it called openCamera on the
     * manager.
     */
    private val stateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(camera: CameraDevice) {
            cameraDevice = camera
            // Released before the preview is built, so a closeCamera waiting in acquire can go on.
            cameraOpenCloseLock.release()
            // Runs on the camera thread; the preview is built on the main thread.
            mainHandler.post {
                startPreview()
                configureTransform(textureView.width, textureView.height)
            }
        }

        // A disconnected device is closed and forgotten; after that startPreview does nothing and
        // startRecordingVideo reports an error.
        override fun onDisconnected(camera: CameraDevice) {
            cameraOpenCloseLock.release()
            camera.close()
            cameraDevice = null
        }

        override fun onError(camera: CameraDevice, error: Int) {
            cameraOpenCloseLock.release()
            camera.close()
            cameraDevice = null
            // showError posts to the UI thread, because this runs on the camera thread.
            showError(R.string.lblErrorPreview)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loan_video_camera2)

        // ViewModelProvider keeps the view model across configuration changes, so a recording
        // survives rotation.
        viewModel = ViewModelProvider(this, ViewModelFactory(6)).get(LoanVideoViewModel::class.java)
        // The "loan" extra is required: the non-null cast fails without it.
        viewModel.recordingState.copyFromState(intent.getSerializableExtra("loan") as LoanView)
        // As in LoanVideoActivity, a missing "action" means a new loan request.
        action = intent.getStringExtra("action") ?: "addLoan"

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayShowHomeEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        textureView = findViewById(R.id.texture)
        findViewById<Button>(R.id.btnRecord).setOnClickListener {
            if (isRecordingVideo) stopRecordingVideo() else startRecordingVideo()
        }
        // Enabled only while a recorded video exists (see showRecordedVideo).
        findViewById<Button>(R.id.btnNext).setOnClickListener { gotoReadContract(it) }
    }

    override fun onResume() {
        super.onResume()

        // A recording belongs to one category and amount; when either changed, it is dropped.
        val state = viewModel.recordingState
        // For example, a video is recorded for category 3 and amount 5000, then the amount is
        // changed to 6000 on the contract screen. requestAmount becomes 6000 and requestVideo is
        // cleared, so the instructions show again.
        if (state.idCategory != state.requestIdCategory || state.amount != state.requestAmount) {
            state.requestIdCategory = state.idCategory
            state.requestAmount = state.amount
            state.requestVideo = ""
        }

        if (state.requestVideo != "") {
            showRecordedVideo()
        } else {
            showInstructions()
        }

        // Started before the camera opens, because openCamera passes its handler for the device
        // callbacks.
        startBackgroundThread()
        // The camera opens once the preview surface exists.
        if (textureView.isAvailable) {
            openCamera(textureView.width, textureView.height)
        } else {
            textureView.surfaceTextureListener = surfaceTextureListener
        }
    }

    override fun onPause() {
        // A recording cut by leaving the screen is discarded.
        isRecordingVideo = false
        // The camera and recorder close before the thread their callbacks are posted to quits.
        closeCamera()
        stopBackgroundThread()
        super.onPause()
    }

    private fun showInstructions() {
        val user = App.SessionStore.getUser()
        // Fills the instructions with the user's name and surname, today's date in Spanish
        // (Mexico) as day, month name and year, and the formatted amount.
        val text = String.format(
            getString(R.string.lblLoanVideoInstructions),
            user.name,
            user.surname,
            SimpleDateFormat("dd MMMM yyyy", Locale("es", "MX")).format(Calendar.getInstance().time),
            LoanTextFormats.formatCurrency(viewModel.recordingState.amount)
        )
        val lblInstructions = findViewById<TextView>(R.id.lblInstructions)
        lblInstructions.text = Html.fromHtml(text)
        lblInstructions.visibility = View.VISIBLE
        findViewById<VideoView>(R.id.vidPreview).visibility = View.GONE

        val btnNext = findViewById<Button>(R.id.btnNext)
        btnNext.isEnabled = false
        btnNext.alpha = 0.5f
    }

    fun showRecordedVideo() {
        findViewById<TextView>(R.id.lblInstructions).visibility = View.INVISIBLE

        val vidPreview = findViewById<VideoView>(R.id.vidPreview)
        // Plays the stored URI, which is the file URI set by stopRecordingVideo.
        vidPreview.setVideoURI(Uri.parse(viewModel.recordingState.requestVideo))
        vidPreview.setBackgroundColor(Color.TRANSPARENT)
        vidPreview.setLayerType(View.LAYER_TYPE_NONE, null)
        vidPreview.visibility = View.VISIBLE
        vidPreview.start()

        val btnNext = findViewById<Button>(R.id.btnNext)
        btnNext.isEnabled = true
        btnNext.alpha = 1f
    }

    /** Runs on the UI thread once the recording session is configured (ShowRecordingRunnable). */
    fun showRecording() {
        try {
            mediaRecorder?.start()
            // Set only after start succeeds, so a failed start leaves the button in its record
            // state.
            isRecordingVideo = true
            findViewById<Button>(R.id.btnRecord).isSelected = true
            findViewById<VideoView>(R.id.vidPreview).visibility = View.GONE
            findViewById<Button>(R.id.btnNext).isEnabled = false
        } catch (e: IllegalStateException) {
            // Reached when start throws IllegalStateException, as it does on an unprepared
            // recorder.
            showError(R.string.lblErrorRecordingVIdeo)
        }
    }

    fun gotoReadContract(view: View) {
        // Request code 1 is matched in onActivityResult.
        val intent = Intent(view.context, ContractReadActivity::class.java)
        intent.putExtra("loan", viewModel.recordingSession)
        intent.putExtra("action", action)
        startActivityForResult(intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1 comes back from ContractReadActivity with the updated loan state.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // A RESULT_OK reply must carry the "loan" extra; the non-null cast fails otherwise.
            viewModel.recordingState.copyFromState(data?.getSerializableExtra("loan") as LoanView)
        }
    }

    override fun onBackPressed() {
        // Back always returns RESULT_OK with the current loan, recorded or not, so the caller gets
        // the updated state.
        val intent = Intent()
        intent.putExtra("loan", viewModel.recordingSession)
        setResult(RESULT_OK, intent)
        super.finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up does the same as Back, and every other item is also reported as handled.
        if (item.itemId == android.R.id.home) {
            val intent = Intent()
            intent.putExtra("loan", viewModel.recordingSession)
            setResult(RESULT_OK, intent)
            finish()
        }
        return true
    }

    private fun showError(message: Int) {
        // Posted to the UI thread, so camera-thread callbacks can call it.
        runOnUiThread { AlertDialogBuilder(this, 0).showError(getString(message)) }
    }

    /**
     * True only when both the camera and the microphone are granted.
     */
    private fun hasPermissionsGranted(): Boolean = VIDEO_PERMISSIONS.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestVideoPermissions() {
        // When the system says the request should be explained, the dialog fragment is shown
        // instead of asking directly.
        if (VIDEO_PERMISSIONS.any { ActivityCompat.shouldShowRequestPermissionRationale(this, it) }) {
            PermissionDialogFragment().show(supportFragmentManager, FRAGMENT_DIALOG)
        } else {
            ActivityCompat.requestPermissions(this, VIDEO_PERMISSIONS, REQUEST_VIDEO_PERMISSIONS)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_VIDEO_PERMISSIONS) {
            // An empty result, as when the request is interrupted, counts as a refusal.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                // Opens only if the screen is still resumed and the surface is ready; otherwise
                // the next onResume or texture callback opens it.
                if (textureView.isAvailable && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) openCamera(textureView.width, textureView.height)
            } else {
                // permissionsAsked stays true, so this screen instance does not ask again.
                AlertDialogBuilder(this, 0).show(getString(R.string.lblPermissionRequest))
            }
        }
    }

    private fun startBackgroundThread() {
        // A fresh thread for each resume, because onPause quits the previous one.
        val thread = HandlerThread("CameraBackground")
        thread.start()
        backgroundThread = thread
        backgroundHandler = Handler(thread.looper)
    }

    private fun stopBackgroundThread() {
        // quitSafely lets queued messages finish; join then waits for the thread to end.
        backgroundThread?.quitSafely()
        try {
            backgroundThread?.join()
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        }
        backgroundThread = null
        backgroundHandler = null
    }

    /** The front camera when there is one (the user films themself), else the first camera. */
    private fun chooseCamera(manager: CameraManager): String? {
        val ids = manager.cameraIdList
        // With no camera both lookups return null, and openCamera reports an error.
        return ids.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT
        } ?: ids.firstOrNull()
    }

    @SuppressLint("MissingPermission")
    private fun openCamera(width: Int, height: Int) {
        // Permissions are asked once per screen; a refusal leaves the error path to the record button.
        if (!hasPermissionsGranted()) {
            // Only the first refused call asks; later calls return without a word.
            if (!permissionsAsked) {
                permissionsAsked = true
                requestVideoPermissions()
            }
            return
        }

        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {
            // Waits up to 2.5 s for a previous open or close to finish; on timeout an error is
            // shown and nothing opens.
            if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                showError(R.string.lblErrorPreview)
                return
            }
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
            return
        }

        try {
            // A missing camera or configuration map is turned into a CameraAccessException, so the
            // catch below releases the permit.
            val cameraId = chooseCamera(manager) ?: throw CameraAccessException(CameraAccessException.CAMERA_ERROR)
            val characteristics = manager.getCameraCharacteristics(cameraId)
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                ?: throw CameraAccessException(CameraAccessException.CAMERA_ERROR)
            // 0 when the camera does not report it, which gives no orientation hint.
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
            val chosenVideoSize = chooseVideoSize(map.getOutputSizes(MediaRecorder::class.java))
            // The preview size follows the video size's aspect ratio.
            val chosenPreviewSize = chooseOptimalSize(map.getOutputSizes(SurfaceTexture::class.java), width, height, chosenVideoSize)
            videoSize = chosenVideoSize
            previewSize = chosenPreviewSize

            // In portrait the view's ratio takes height before width, to match the upright image.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                textureView.setAspectRatio(chosenPreviewSize.width, chosenPreviewSize.height)
            } else {
                textureView.setAspectRatio(chosenPreviewSize.height, chosenPreviewSize.width)
            }
            configureTransform(width, height)
            mediaRecorder = MediaRecorder()
            manager.openCamera(cameraId, stateCallback, backgroundHandler)
        } catch (e: Exception) {
            // No camera, no sizes, access refused: nothing to preview.
            cameraOpenCloseLock.release()
            showError(R.string.lblErrorPreview)
        }
    }

    private fun closeCamera() {
        try {
            // Waits for an open that is in flight, so the device is not closed before onOpened
            // stores it.
            cameraOpenCloseLock.acquire()
            closePreviewSession()
            cameraDevice?.close()
            cameraDevice = null
            mediaRecorder?.release()
            mediaRecorder = null
        } catch (e: InterruptedException) {
            Thread.currentThread().interrupt()
        } finally {
            cameraOpenCloseLock.release()
        }
    }

    private fun closePreviewSession() {
        // The session is closed before its surfaces are released.
        captureSession?.close()
        captureSession = null
        // The surfaces of the closed session go with it.
        sessionSurfaces.forEach { it.release() }
        sessionSurfaces.clear()
    }

    private fun startPreview() {
        // Returns without error when the device, size or surface is not ready yet; onOpened calls
        // it again once the device is set.
        val camera = cameraDevice ?: return
        val size = previewSize ?: return
        val texture = textureView.surfaceTexture ?: return
        try {
            // Any previous session, preview or record, is closed first.
            closePreviewSession()
            // The buffer takes the chosen preview size, so the scale in configureTransform matches
            // it.
            texture.setDefaultBufferSize(size.width, size.height)
            previewRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            val previewSurface = Surface(texture)
            sessionSurfaces.add(previewSurface)
            previewRequestBuilder.addTarget(previewSurface)
            // Session callbacks come on the main thread, so they may show dialogs.
            camera.createCaptureSession(listOf(previewSurface), PreviewSessionCallback(this), mainHandler)
        } catch (e: CameraAccessException) {
            showError(R.string.lblErrorPreview)
        }
    }

    @Throws(IOException::class)
    private fun setUpMediaRecorder() {
        val recorder = mediaRecorder ?: MediaRecorder().also { mediaRecorder = it }
        // A new file for each recording, named by the current millisecond, in the app's external
        // files directory or, when there is none, its internal one.
        val file = File(getExternalFilesDir(null) ?: filesDir, "${System.currentTimeMillis()}.mp4")
        videoFile = file

        // MediaRecorder needs its sources before the output format, and the format before the
        // file, size and encoders; prepare comes last.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setOutputFile(file.absolutePath)
        recorder.setVideoEncodingBitRate(3000000)
        recorder.setVideoFrameRate(30)
        // Without a chosen size the recorder keeps its default.
        videoSize?.let { recorder.setVideoSize(it.width, it.height) }
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        // Same 10 s limit as the capture intent of LoanVideoActivity.
        recorder.setMaxDuration(MAX_DURATION_MS)
        // Fires when the 10 s limit is reached; the stop runs on the UI thread because it updates
        // views.
        recorder.setOnInfoListener { _, what, _ ->
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                runOnUiThread { stopRecordingVideo() }
            }
        }
        @Suppress("DEPRECATION")
        val rotation = windowManager.defaultDisplay.rotation
        // Example: sensor 270 with the display at ROTATION_0 takes INVERSE_ORIENTATIONS[0], a hint
        // of 270; any other sensor value sets no hint.
        when (sensorOrientation) {
            SENSOR_ORIENTATION_DEFAULT_DEGREES -> recorder.setOrientationHint(DEFAULT_ORIENTATIONS[rotation])
            SENSOR_ORIENTATION_INVERSE_DEGREES -> recorder.setOrientationHint(INVERSE_ORIENTATIONS[rotation])
        }
        recorder.prepare()
    }

    private fun startRecordingVideo() {
        val camera = cameraDevice
        val size = previewSize
        val texture = textureView.surfaceTexture
        // Recording needs an open device, a chosen size and a live surface.
        if (camera == null || size == null || texture == null) {
            showError(R.string.lblErrorRecordingVIdeo)
            return
        }
        try {
            // The preview session is closed and its surfaces released before the record session
            // replaces it.
            closePreviewSession()
            setUpMediaRecorder()
            texture.setDefaultBufferSize(size.width, size.height)
            previewRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
            val previewSurface = Surface(texture)
            sessionSurfaces.add(previewSurface)
            // The recorder's surface exists only after prepare in setUpMediaRecorder.
            val recorderSurface = mediaRecorder!!.surface
            previewRequestBuilder.addTarget(previewSurface)
            previewRequestBuilder.addTarget(recorderSurface)
            // RecordingSessionCallback starts the recorder through ShowRecordingRunnable.
            camera.createCaptureSession(listOf(previewSurface, recorderSurface), RecordingSessionCallback(this), mainHandler)
        } catch (e: CameraAccessException) {
            showError(R.string.lblErrorRecordingVIdeo)
        } catch (e: IOException) {
            showError(R.string.lblErrorRecordingVIdeo)
        } catch (e: IllegalStateException) {
            showError(R.string.lblErrorRecordingVIdeo)
        }
    }

    private fun stopRecordingVideo() {
        // Guards against a second stop, since both the button and the duration limit can call it.
        if (!isRecordingVideo) return
        isRecordingVideo = false
        findViewById<Button>(R.id.btnRecord).isSelected = false

        try {
            mediaRecorder?.stop()
            viewModel.recordingState.requestVideo = videoFile?.let { Uri.fromFile(it).toString() } ?: ""
        } catch (e: RuntimeException) {
            // stop() throws when nothing valid was recorded.
            viewModel.recordingState.requestVideo = ""
        }
        // reset returns the recorder to its initial state, so the next setUpMediaRecorder can
        // configure it again.
        mediaRecorder?.reset()

        if (viewModel.recordingState.requestVideo != "") {
            showRecordedVideo()
        } else {
            showError(R.string.lblErrorOccurredRecordingVideo)
        }
        startPreview()
    }

    /**
     * Picks the first 4:3 size at most 1080 wide. For example, 1440x1080 fails on width and
     * 960x720 passes (720*4/3 = 960); with no match the last size is used.
     */
    private fun chooseVideoSize(choices: Array<Size>): Size =
        choices.firstOrNull { it.width == it.height * 4 / 3 && it.width <= 1080 } ?: choices[choices.size - 1]

    /** The smallest size at least as big as the view with the video's aspect ratio, else the first one. */
    private fun chooseOptimalSize(choices: Array<Size>, width: Int, height: Int, aspectRatio: Size): Size {
        // w and h are the video's ratio. For 960x720, a choice passes when its height equals
        // width*720/960, as 1280x960 does.
        val w = aspectRatio.width
        val h = aspectRatio.height
        // The choice must also cover the view. For a 1000x700 view, 1280x960 and 1024x768 qualify
        // but 640x480 does not.
        val bigEnough = choices.filter { it.height == it.width * h / w && it.width >= width && it.height >= height }
        // When none qualifies, the first size is taken whatever its ratio.
        return if (bigEnough.isNotEmpty()) Collections.min(bigEnough, SizeAreaComparator()) else choices[0]
    }

    private fun configureTransform(viewWidth: Int, viewHeight: Int) {
        val size = previewSize ?: return
        @Suppress("DEPRECATION")
        val rotation = windowManager.defaultDisplay.rotation
        val matrix = Matrix()
        val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        // Height and width are swapped, because in these rotations the buffer is a quarter turn
        // from the view.
        val bufferRect = RectF(0f, 0f, size.height.toFloat(), size.width.toFloat())
        val centerX = viewRect.centerX()
        val centerY = viewRect.centerY()
        // Only the landscape rotations get a transform; at 0 and 180 the identity matrix is set.
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
            // Takes the larger ratio, so the preview fills the view on both axes and the excess is
            // cropped.
            val scale = Math.max(viewHeight.toFloat() / size.height, viewWidth.toFloat() / size.width)
            matrix.postScale(scale, scale, centerX, centerY)
            // ROTATION_90 (1) gives 90*(1-2) = -90 degrees, and ROTATION_270 (3) gives 90.
            matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
        }
        textureView.setTransform(matrix)
    }

    companion object {
        const val REQUEST_VIDEO_PERMISSIONS = 1
        const val FRAGMENT_DIALOG = "dialog"
        const val MAX_DURATION_MS = 10000
        /**
         * Camera and microphone, both needed; PermissionDialogListener asks for the same array.
         */
        val VIDEO_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

        private const val SENSOR_ORIENTATION_DEFAULT_DEGREES = 90
        private const val SENSOR_ORIENTATION_INVERSE_DEGREES = 270
        // Indexed by Surface.ROTATION_0..ROTATION_270.
        private val DEFAULT_ORIENTATIONS = intArrayOf(90, 0, 270, 180)
        /**
         * For example, ROTATION_90 (index 1) gives 0 with the default table and 180 with the
         * inverse one.
         */
        private val INVERSE_ORIENTATIONS = intArrayOf(270, 180, 90, 0)

        /** Repeats the current request on the configured session, with auto 3A. */
        fun updatePreview(activity: LoanVideoCamera2Activity) {
            if (activity.cameraDevice == null) return
            try {
                activity.previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
                // With no session nothing is sent; the repeating request's callbacks would use the
                // background handler.
                activity.captureSession?.setRepeatingRequest(activity.previewRequestBuilder.build(), null, activity.backgroundHandler)
            } catch (e: CameraAccessException) {
                activity.showError(R.string.lblErrorPreview)
            } catch (e: IllegalStateException) {
                // The session was closed meanwhile.
            }
        }
    }
}
