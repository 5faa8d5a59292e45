/*
 * Base activity that asks the subclass for a view binding, shows its root view and then calls the
 * subclass setup hooks. onCreate runs router injection, createBinding, setContentView, initViews
 * and initData in that order, so the public binding field is set before either init hook runs.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;

public abstract class ViewBindingActivity<VB extends ViewBinding> extends AppCompatActivity {
    public VB binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inject fields through the router's autowired service
        // Injection is skipped when no autowired service is found.
        ARouter.getInstance().inject(this);
        // createBinding receives the activity's own inflater, and it must return a non-null
        // binding because getRoot is called on it next.
        binding = createBinding(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        initData();
    }

    public abstract VB createBinding(LayoutInflater layoutInflater);

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
