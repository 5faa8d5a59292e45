/*
 * Inflates the camera screen and keeps its views in fields: the camera group with preview, height
 * button, type bar and shutter, and the crop group with the crop view and confirm button.
 */
package app.scan.binding.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.coinerect.caricatu.R;
import com.lwh.base.image_crop.view.ImageCropView;
import com.otaliastudios.cameraview.CameraView;

/**
 * Binding of layout activity_scan_camera, written by hand in the shape of a generated one.
 */
public final class ScanCameraBinding implements ViewBinding {
    private final View rootView;
    public final View layoutCamera;
    public final CameraView cameraView;
    public final TextView tvHeight;
    public final RecyclerView rvScanType;
    public final ImageView ivTakePhoto;
    public final View layoutCrop;
    public final ImageCropView icvCrop;
    public final TextView btnConfirm;

    /**
     * Each view is looked up once; an id absent from the layout leaves its field null without
     * failing here.
     */
    private ScanCameraBinding(View rootView) {
        this.rootView = rootView;
        layoutCamera = rootView.findViewById(R.id.layout_camera);
        cameraView = rootView.findViewById(R.id.camera_view);
        tvHeight = rootView.findViewById(R.id.tv_height);
        rvScanType = rootView.findViewById(R.id.rv_scan_type);
        ivTakePhoto = rootView.findViewById(R.id.iv_take_photo);
        layoutCrop = rootView.findViewById(R.id.layout_crop);
        icvCrop = rootView.findViewById(R.id.icv_crop);
        btnConfirm = rootView.findViewById(R.id.btn_confirm);
    }

    public static ScanCameraBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root's layout attributes take effect only once setContentView
        // or another parent adds it.
        return new ScanCameraBinding(inflater.inflate(R.layout.activity_scan_camera, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
