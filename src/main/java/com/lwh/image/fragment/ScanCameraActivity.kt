/*
 * Drives the flow from shutter to crop: the camera listener receives the shot, the view model's
 * LiveData carries the uri, bitmap and message to the observers in app.camera.callback, and the
 * confirm button hands the crop view's result to CropResultCallback. The type bar lists TYPES by
 * their view-model titles, and switchScanType maps a title back to its type key. switchScanType
 * needs typeAdapter, which initViews sets, so initData must run after initViews.
 */
package com.lwh.image.fragment

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ViewBindingActivity
import app.camera.callback.CropBitmapObserver
import app.camera.callback.CropResultCallback
import app.camera.callback.ResultSaveCallback
import app.camera.callback.ScanItemClickListener
import app.camera.callback.ScanPathObserver
import app.camera.callback.ScanUriObserver
import app.camera.dialog.HeightInputDialog
import app.camera.dialog.MeasureErrorDialog
import app.camera.dialog.MeasureHelpDialog
import app.camera.vm.ScanCameraViewModel
import app.crop.callback.CropCallbackRunnable
import app.scan.binding.view.ScanCameraBinding
import com.blankj.utilcode.util.SPUtils
import ui.scan.ScanTypeAdapter

/**
 * The camera: preview, shutter and the bar of scan types; the picture goes through the chain of
 * app.camera.callback to the crop view, and the cropped picture to ScanResultActivity.
 */
class ScanCameraActivity : ViewBindingActivity<ScanCameraBinding>(), HeightInputDialog.HeightListener {
    /**
     * Lazy, so the view model is fetched only once the activity exists; ViewModelProvider returns
     * the same instance across rotations.
     */
    val viewModel: ScanCameraViewModel by lazy { ViewModelProvider(this).get(ScanCameraViewModel::class.java) }
    lateinit var typeAdapter: ScanTypeAdapter

    /** The picture's file name in the cache folder. */
    @JvmField
    val fileName = "scan_picture.jpg"

    override fun createBinding(layoutInflater: LayoutInflater) = ScanCameraBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(ResultSaveCallback(this))
        // The picture arrives later at ResultSaveCallback, not here.
        binding.ivTakePhoto.setOnClickListener { binding.cameraView.takePicture() }
        // Titles are listed in TYPES order, so an adapter position is also an index into TYPES.
        typeAdapter = ScanTypeAdapter(TYPES.map { viewModel.getRecognitionTitle(it) }.toMutableList())
        typeAdapter.setOnItemClickListener(ScanItemClickListener(this))
        binding.rvScanType.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvScanType.adapter = typeAdapter
        binding.tvHeight.setOnClickListener { HeightInputDialog(this, this).show() }
        binding.btnConfirm.setOnClickListener {
            // Disabled at once so repeated taps do not queue more crops.
            binding.btnConfirm.isEnabled = false
            binding.icvCrop.onCropListener = CropResultCallback(this)
            // The listener is set before posting, and posting runs the crop after pending layout
            // and drawing.
            binding.icvCrop.post(CropCallbackRunnable(binding.icvCrop))
        }
    }

    override fun initData() {
        viewModel.uriLiveData.observe(this, ScanUriObserver(this))
        viewModel.bitmapLiveData.observe(this, CropBitmapObserver(this))
        viewModel.messageLiveData.observe(this, ScanPathObserver(this))
        // The extra holds a type key, not a title, so it is turned into its title before the
        // lookup; without the extra, the view model's current type is used.
        switchScanType(viewModel.getRecognitionTitle(intent.getStringExtra("scanType") ?: viewModel.recognitionType))
    }

    /** Selects the type with this title; distance mode shows its help and the height button. */
    fun switchScanType(title: String) {
        // An unknown title returns early and leaves the previous selection as it was.
        val type = TYPES.firstOrNull { viewModel.getRecognitionTitle(it) == title } ?: return
        viewModel.recognitionType = type
        // "car" gives index 2.
        typeAdapter.selectedIndex = TYPES.indexOf(type)
        // Redraws every item, so the old highlight is cleared as well.
        typeAdapter.notifyDataSetChanged()
        binding.tvHeight.visibility = if (type == "distance") View.VISIBLE else View.GONE
        // The help shows every time distance is chosen, including at start when distance is the
        // opening type.
        if (type == "distance") MeasureHelpDialog(this).show()
    }

    /** A height in whole centimetres is kept as "height"; anything else shows the error dialog. */
    override fun onHeightInput(input: String) {
        // " 175 " gives 175 and is stored; "17.5", "0" and "-3" all show the error dialog.
        val height = input.trim().toIntOrNull()
        if (height != null && height > 0) {
            // Stored as an Int in SPUtils' default store.
            SPUtils.getInstance().put("height", height)
        } else {
            MeasureErrorDialog(this).show()
        }
    }

    companion object {
        /**
         * This order sets the bar's order; indexOf relies on every key being different.
         */
        val TYPES = listOf("plant", "animal", "car", "fruits", "text", "count", "distance")

        @JvmStatic
        fun start(context: Context, scanType: String) {
            context.startActivity(Intent(context, ScanCameraActivity::class.java).putExtra("scanType", scanType))
        }
    }
}
