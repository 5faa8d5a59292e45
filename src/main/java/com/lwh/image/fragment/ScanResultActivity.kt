/*
 * Shows one scan's result. initViews reads the mode and title from the extras and shows only that
 * mode's section; initData attaches the observers and then starts ScanSetupTask on the IO
 * dispatcher, whose results reach the screen through the view model's LiveData.
 */
package com.lwh.image.fragment

import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ViewBindingActivity
import app.camera.callback.ResultBitmapObserver
import app.camera.callback.ResultObserver
import app.camera.dialog.SimilarityTipsDialog
import app.camera.vm.ScanResultViewModel
import app.camera.vm.ScanSetupTask
import app.scan.binding.view.ScanResultBinding
import app.ui.BackClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ui.scan.CountAdapter

/**
 * The result of a scan (extras filePath, scanType, scanTypeText): the photo, then the answer in
 * the section of its mode, asked for by ScanSetupTask.
 */
class ScanResultActivity : ViewBindingActivity<ScanResultBinding>() {
    val viewModel: ScanResultViewModel by lazy { ViewModelProvider(this).get(ScanResultViewModel::class.java) }
    /**
     * Created with the activity, so the count observer can call setList on it at any time.
     */
    val countAdapter = CountAdapter()

    override fun createBinding(layoutInflater: LayoutInflater) = ScanResultBinding.inflate(layoutInflater)

    override fun initViews() {
        // A missing extra keeps whatever the view model already held.
        viewModel.scanMode = intent.getStringExtra("scanType") ?: viewModel.scanMode
        viewModel.displayName = intent.getStringExtra("scanTypeText") ?: viewModel.displayName
        binding.tvTitle.text = viewModel.displayName
        binding.ivBack.setOnClickListener(BackClickListener(this))
        val mode = viewModel.scanMode
        // Mode "fruits" shows the recognition section and similarity label, and hides the car,
        // text and count sections.
        val recognition = mode == "plant" || mode == "animal" || mode == "fruits"
        binding.layoutCar.visibility = if (mode == "car") View.VISIBLE else View.GONE
        binding.layoutRecognition.visibility = if (recognition) View.VISIBLE else View.GONE
        binding.tvSimilarity.visibility = if (recognition || mode == "car") View.VISIBLE else View.GONE
        binding.layoutTextResult.visibility = if (mode == "text") View.VISIBLE else View.GONE
        binding.rvCount.visibility = if (mode == "count") View.VISIBLE else View.GONE
        binding.tvSimilarity.setOnClickListener { SimilarityTipsDialog(this).show() }
        binding.rvCount.layoutManager = LinearLayoutManager(this)
        binding.rvCount.adapter = countAdapter
    }

    override fun initData() {
        viewModel.bitmapResult.observe(this, ResultBitmapObserver(this))
        viewModel.recognitionResult.observe(this, ResultObserver(this))
        // Zero detections give an empty list, which shows the placeholder over the blank list.
        viewModel.countResults.observe(this) {
            countAdapter.setList(it)
            binding.layoutEmpty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        // A missing path becomes an empty string, which ScanSetupTask receives unchanged.
        val filePath = intent.getStringExtra("filePath") ?: ""
        // viewModelScope ties the task to the view model, so it survives rotation and is cancelled
        // when the screen finishes for good.
        viewModel.viewModelScope.launch(Dispatchers.IO) { ScanSetupTask(viewModel, filePath).run() }
    }
}
