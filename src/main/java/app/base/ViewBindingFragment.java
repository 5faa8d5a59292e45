/*
 * Inflates the scan layout, wraps its top image and item list in a ScrollRecyclerBinding stored in
 * the generic binding field, and in onViewCreated logs an analytics event and fills the list with
 * five fixed scan entries. Both callbacks cast this to ScanFragment, so the concrete fragment must
 * be that class. onViewCreated reads fragment.binding.recyclerView, which depends on onCreateView
 * having stored the ScrollRecyclerBinding first. The adapter is also kept in the fragment's
 * scanAdapter field, and item clicks go to a ScanFragmentItemClickListener that holds the
 * fragment.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.coinerect.caricatu.R;
import com.lwh.image.bean.ScanItem;
import com.lwh.image.fragment.ScanFragment;
import com.lwh.image.widget.WrapRecyclerview;

import app.analytics.Analytics;

import app.camera.callback.ScanFragmentItemClickListener;

import app.scan.binding.view.ScrollRecyclerBinding;

import ui.scan.ScanAdapter;

import java.util.ArrayList;

public abstract class ViewBindingFragment<VB extends ViewBinding> extends Fragment {
    public VB binding;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A ClassCastException is thrown here if the subclass is not ScanFragment.
        final ScanFragment fragment = (ScanFragment) this;
        // Inflate the scan layout and bind its required views
        final View root = LayoutInflater.from(fragment.getContext()).inflate(R.layout.fragment_scan_layout,
                null, false);
        // resId follows the view being looked up, so the exception names the first missing one;
        // for example, if iv_scan_top is found but rv_scan_items is not, it holds rv_scan_items.
        int resId = R.id.iv_scan_top;
        ImageView ivScanTop = root.findViewById(R.id.iv_scan_top);
        if (ivScanTop != null) {
            resId = R.id.rv_scan_items;
            WrapRecyclerview rvScanItems = root.findViewById(R.id.rv_scan_items);
            if (rvScanItems != null) {
                // root is cast to NestedScrollView, so the layout's root element must be one.
                ViewBinding scanBinding = new ScrollRecyclerBinding((NestedScrollView)root, ivScanTop, rvScanItems);

                // Unchecked cast: VB must be ScrollRecyclerBinding, which onViewCreated also relies on when
                // setting the adapter.
                binding = (VB) scanBinding;
                return binding.getRoot();
            }
        }
        // Reached only when one of the two required views was not found in the inflated layout.
        String resourceName = root.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Analytics.logEvent("app_activity", "activity_name", "扫描识物", "activity_state", "扫描功能页_展示");
        final ScanFragment fragment = (ScanFragment) this;
        // Entries appear in the list in the order they are added, each with a key, a title, a
        // subtitle and an image resource.
        ArrayList<ScanItem> items = new ArrayList<>();
        items.add(new ScanItem("plant", "植物识别", "看不懂的植物都找我", R.mipmap.img_home_zhiwu));
        items.add(new ScanItem("animal", "动物识别", "星河帮你识别陌生动物", R.mipmap.img_home_animal));
        items.add(new ScanItem("fruits", "果蔬识别", "市场果蔬全认得", R.mipmap.img_home_cai));
        items.add(new ScanItem("count", "一键计数", "让蓝鲸帮你数数", R.mipmap.img_home_shushu));
        items.add(new ScanItem("distance", "测距量高", "蓝鲸帮你估测高度", R.mipmap.img_home_celiang));
        ScanAdapter adapter = new ScanAdapter(items);
        fragment.scanAdapter = adapter;
        adapter.setOnItemClickListener(new ScanFragmentItemClickListener(fragment));
        fragment.binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
