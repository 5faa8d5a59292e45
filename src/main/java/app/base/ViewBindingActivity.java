package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import f.b.c.e_2;

import g.a.a.a.e.d_2;

import java.util.Objects;

public abstract class ViewBindingActivity<VB extends f.x.a> extends e_2 {
    public VB binding;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inject fields through the router's autowired service
        Objects.requireNonNull(g.a.a.a.e.a.b());
        g.a.a.a.d.f.b routerState = d_2.a_4;
        g.a.a.a.d.e.a autowiredService = (g.a.a.a.d.e.a) g.a.a.a.e.a.b().a("/arouter/service/autowired").a();
        // Injection is skipped when no autowired service is found.
        if (autowiredService != null) {
            autowiredService.e(this);
        }
        // Injection comes first, then the binding, so initViews and initData see injected fields
        // and inflated views.
        binding = createBinding(getLayoutInflater());
        setContentView(binding.a());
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
