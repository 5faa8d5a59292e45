/*
 * For each image Uri delivered, starts a CompressUriTask coroutine that works on the image off the
 * main thread.
 */
package app.camera.callback;

import android.net.Uri;

import com.lwh.image.fragment.ScanCameraActivity;

import app.camera.vm.CompressUriTask;
import app.camera.vm.ScanCameraViewModel;

import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.Observer;

/**
 * 说明: 传入图片参数
 */
public final class ScanUriObserver implements Observer {
    public final ScanCameraActivity activity;

    public ScanUriObserver(ScanCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        Uri uri = (Uri) obj;
        ScanCameraViewModel viewModel = activity.getViewModel();
        // The task is launched in the view model's scope on the IO dispatcher, so it is cancelled
        // when the view model is cleared and does not block the UI thread.
        CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
        // 在协程中处理图片
        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CompressUriTask(uri, viewModel));
    }
}
