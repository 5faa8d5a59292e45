package app.camera.callback;

import android.net.Uri;

import com.lwh.image.fragment.ScanCameraActivity;

import app.camera.vm.CompressUriTask;
import app.camera.vm.ScanCameraViewModel;

import d.a.g0;
import d.a.y;

import f.p.t;

/**
 * 说明: 传入图片参数
 */
public final class ScanUriObserver implements t {
    public final ScanCameraActivity activity;

    public ScanUriObserver(ScanCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * Every emitted Uri, null included, starts a new CompressUriTask for the current view model.
     */
    @Override
    public final void a(Object obj) {
        ScanCameraActivity activity = this.activity;
        Uri uri = (Uri) obj;
        ScanCameraViewModel viewModel = activity.getViewModel();
        // The task is launched in the scope obtained from the view model.
        y scope = f.h.b.f_2.q(viewModel);
        // 在协程中处理图片
        j.y.o.b.a1.m.k1.c.P(scope, g0.b_4, null, new CompressUriTask(uri, viewModel, null), 2, null);
    }
}
