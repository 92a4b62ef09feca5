/*
 * Lets the user pick a screen lock type from a grid of six fixed choices, under a header with a
 * fingerprint switch and a background blur switch. The checked choice comes from
 * DiyLaunchUtils.getSelectorType and is recomputed by refreshLockTypes, which also redraws the
 * grid. A receiver for the lock-type-change broadcast is registered on the activity in onCreate
 * and unregistered in onDestroy. The package-visible methods for opening the DIY editors, clearing
 * the password and refreshing are reachable from other classes in this package, such as the
 * listeners and receiver built with this fragment.
 */
package com.yy.only.base.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.only.base.R;
import com.yy.only.base.activity.LockDiyActivity;
import com.yy.only.base.diy.Stage;
import com.yy.only.base.manager.ToastManager;
import com.yy.only.base.utils.DiyLaunchUtils;
import com.yy.only.base.utils.FingerprintUtils;
import com.yy.only.base.utils.LockScreenUtils;
import com.yy.only.base.utils.PasswordUtils;
import com.yy.only.base.storage.PreferenceHelper;
import com.yy.only.base.view.FitScaleFrameLayout;
import com.yy.only.base.view.HeaderGridView;
import com.yy.only.diy.model.LockTypeModel;

import java.util.ArrayList;
import java.util.List;

public class LockSelectorFragment extends BaseFragment {
    private HeaderGridView gridView;
    private LockTypeAdapter adapter;
    /**
     * The grid's data; its order is the order of the choices on screen.
     */
    List<LockTypeModel> lockTypes = new ArrayList<>();
    private BroadcastReceiver lockTypeReceiver = new LockTypeChangeReceiver(this);
    CheckBox fingerPrintSwitch;
    private CheckBox blurSwitch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The models and their checked flags are set up before any view exists, so the first
        // getView already shows the right check mark.
        initLockTypes();
        updateCheckedState();
        registerLockTypeReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        Stage.loadBackground(getContext(), null, true);
        // The fingerprint setting may have changed while the fragment was paused, so the switch is
        // read again; the null check covers a view not yet created.
        if (fingerPrintSwitch != null) {
            fingerPrintSwitch.setChecked(FingerprintUtils.hasFingerprintEnabled());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_lock_selector, container, false);
        gridView = mView.findViewById(R.id.password_grid_view);
        // The header is inflated with the container only for its layout parameters and is added to
        // the grid as a header rather than attached to the container.
        View view = inflater.inflate(R.layout.header_lock_selector, container, false);
        fingerPrintSwitch = view.findViewById(R.id.switch_open_finger_print);
        blurSwitch = view.findViewById(R.id.switch_background_flur);
        gridView.addHeaderView(view);

        // Each switch gets its starting value before its listener is attached; setChecked fires an
        // attached listener, so the other order would run the listener for a value the user never
        // chose.
        fingerPrintSwitch.setChecked(FingerprintUtils.hasFingerprintEnabled());
        fingerPrintSwitch.setOnCheckedChangeListener(new FingerPrintSwitchListener(this));

        // When the preference has never been set, blur reads as on.
        blurSwitch.setChecked(PreferenceHelper.getBoolean2("PREFERENCE_KEY_BKG_BLUR", true));
        blurSwitch.setOnCheckedChangeListener(new BlurSwitchListener(this));
        adapter = new LockTypeAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new LockTypeItemClickListener(this));
        return mView;
    }


    /**
     * Each model pairs a label string, a picture and a lock type value; refreshing compares that
     * value with the saved selector type to set the check.
     */
    private void initLockTypes() {
        LockTypeModel noPassword = new LockTypeModel(R.string.no_password, R.drawable.password_none,
                4);
        LockTypeModel textPassword = new LockTypeModel(R.string.text_lock, R.drawable.password_text_lock,
                144);
        LockTypeModel imagePassword = new LockTypeModel(R.string.image_lock_sticky, R.drawable.password_tags,
                148);
        LockTypeModel imageBackgroundLock = new LockTypeModel(R.string.image_lock, R.drawable.password_image_lock,
                74);
        LockTypeModel tagPattern = new LockTypeModel(R.string.pattern_lock_grid_nine_sticky,
                R.drawable.password_tags_pattern, 128);

        LockTypeModel backgroundPattern = new LockTypeModel(R.string.pattern_lock_grid_nine_pic,
                R.drawable.password_picture_pattern, 64);
        lockTypes.add(noPassword);
        lockTypes.add(textPassword);
        lockTypes.add(imagePassword);
        lockTypes.add(imageBackgroundLock);
        lockTypes.add(tagPattern);
        lockTypes.add(backgroundPattern);
    }

    private void updateCheckedState() {
        // Exactly one model is checked when the saved type matches one value in the list; none is
        // checked when it matches no value.
        int lockType = DiyLaunchUtils.getSelectorType();
        for (LockTypeModel lockTypeModel : lockTypes) {
            if (lockTypeModel.getLockType() == lockType) {
                lockTypeModel.setCheck(true);
            } else {
                lockTypeModel.setCheck(false);
            }
        }
    }

    private void registerLockTypeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.yy.only.ACTION_LOCK_TYPE_CHANGE");
        getActivity().registerReceiver(lockTypeReceiver, filter);
    }

    final void refreshLockTypes() {
        updateCheckedState();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Each of the three editor openers starts LockDiyActivity with a fixed element type and the
     * content type the caller passes in.
     */
    final void openImageLockDiy(int lockContentType) {
        // Open imageLock DIY activity
        Intent intent = new Intent(getActivity(), LockDiyActivity.class);
        intent.putExtra("EXTRA_ELEMENT_TYPE_TO_DIY", 37);
        intent.putExtra("EXTRA_ELEMENT_TYPE_CONTENT", lockContentType);
        startActivity(intent);
    }

    final void openTextLockDiy(int lockContentType) {
        Intent intent = new Intent(getActivity(), LockDiyActivity.class);
        intent.putExtra("EXTRA_ELEMENT_TYPE_TO_DIY", 36);
        intent.putExtra("EXTRA_ELEMENT_TYPE_CONTENT", lockContentType);
        startActivity(intent);
    }

    final void openTagLockDiy(int lockContentType) {
        Intent intent = new Intent(getActivity(), LockDiyActivity.class);
        intent.putExtra("EXTRA_ELEMENT_TYPE_TO_DIY", 32);
        intent.putExtra("EXTRA_ELEMENT_TYPE_CONTENT", lockContentType);
        startActivity(intent);
    }

    final void clearPassword() {
        // Setting both types to 4 matches the first model (no password), so refreshLockTypes below
        // marks it checked. The password is stored as empty and a success toast is shown before
        // the screen is locked.
        DiyLaunchUtils.setLockElementType(4);
        DiyLaunchUtils.setSelectorType(4);
        PasswordUtils.savePassword("");
        String toast = getResources().getString(R.string.password_successfully);
        ToastManager.getInstance().showToastText(getActivity(), toast, Toast.LENGTH_SHORT);
        refreshLockTypes();
        LockScreenUtils.lockScreen();
    }

    @Override
    public void onDestroy() {
        // Unregistered from the same activity used in registerLockTypeReceiver.
        getActivity().unregisterReceiver(lockTypeReceiver);
        super.onDestroy();
    }

    static class LockTypeViewHolder {
        ImageView iconView;
        ImageView checkedView;
        TextView labelView;
    }

    /**
     * Serves lockTypes directly; getItem returns the model at the position.
     */
    class LockTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lockTypes.size();
        }

        public LockTypeModel getLockTypeAt(int i) {
            return lockTypes.get(i);
        }

        @Override
        public Object getItem(int i) {
            return getLockTypeAt(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            LockTypeViewHolder viewHolder;
            if (convertView == null) {
                FitScaleFrameLayout view = (FitScaleFrameLayout) LayoutInflater.from(getActivity())
                        .inflate(R.layout.password_list_item_layout, null);
                convertView = view;
                view.setFitMode(1);
                // The cell is sized by FitScaleFrameLayout to a 9:16 width-to-height ratio.
                view.setAspectRatio(9, 16);
                view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
                viewHolder = new LockTypeViewHolder();
                viewHolder.iconView = view.findViewById(R.id.iv_lock_image);
                viewHolder.checkedView = view.findViewById(R.id.iv_lock_checked);
                viewHolder.labelView = view.findViewById(R.id.tv_lock_type);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LockTypeViewHolder) convertView.getTag();
            }

            LockTypeModel lockTypeModel = getLockTypeAt(i);
            // Above Lollipop the two-argument getDrawable is used with a null theme; older
            // versions use the one-argument form and setBackgroundDrawable.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
                viewHolder.iconView.setBackground(getResources().
                        getDrawable(lockTypeModel.getLockTypeImageId(),null));
            } else {
                viewHolder.iconView.setBackgroundDrawable(getResources().
                        getDrawable(lockTypeModel.getLockTypeImageId()));
            }
            viewHolder.labelView.setText(lockTypeModel.getLockTypeTextId());
            // GONE rather than INVISIBLE, so an unchecked cell keeps no room for the mark.
            if (lockTypeModel.isCheck()) {
                viewHolder.checkedView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.checkedView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
