/*
 * Shows RAM and storage usage as two circular progress indicators, each with a text summary.
 * onCreateView inflates the layout and binds the annotated views with ButterKnife. It then reads
 * memory from ActivityManager and disk figures from StatFs. Binding has to come first because both
 * update methods write into the bound views. RAM is converted by dividing by 1,000,000,000, while
 * storage goes through bytesToGb.
 */
package com.branebex.diagnostic.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branebex.diagnostic.R;
import com.branebex.diagnostic.util.DiagnoseUtils;

public class DiagnoseFreeSpaceFragment extends Fragment {

    @BindView(R.id.ram_status)
    CircularProgressIndicator ram_status;
    @BindView(R.id.memory_status)
    CircularProgressIndicator memory_status;
    @BindView(R.id.storage_details)
    AppCompatTextView storage_details;
    @BindView(R.id.ram_details)
    AppCompatTextView ram_details;

    View rootView;

    /**
     * The argument Bundle is empty. It is attached only so that getArguments returns a Bundle
     * rather than null.
     */
    public static DiagnoseFreeSpaceFragment newInstance() {
        DiagnoseFreeSpaceFragment fragment = new DiagnoseFreeSpaceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_free_space, container, false);
        ButterKnife.bind(this, rootView);
        updateRamStatus();
        updateStorageStatus();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    public void updateStorageStatus() {
        // The total is measured on the external storage path, but the free and used amounts are
        // measured on the data directory.
        float totalStorage = bytesToGb(getExternalTotalBytes());
        long freeStorage = getAvailableInternalBytes();
        float freeStorageGb = bytesToGb(freeStorage);
        float usedStorageGb = bytesToGb(getUsedInternalBytes());
        // The ring shows used space out of total space, both in GB after rounding.
        memory_status.setProgress(usedStorageGb, totalStorage);
        String storageText = "Storage - " + freeStorageGb + "GB Free of " + totalStorage + "GB";
        storage_details.setText(storageText);
    }

    public void updateRamStatus() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // getContext is non-null here because this runs from onCreateView, while the fragment is
        // attached.
        ActivityManager activityManager = (ActivityManager) getContext().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // This uses decimal gigabytes: an availMem of 3,500,000,000 bytes gives 3.5.
        float freeMemory = (float) mi.availMem / 1000000000;
        float totalMemory = (float) mi.totalMem / 1000000000;
        // Used RAM is total minus available. For example, a total of 4.0 with 1.5 available draws
        // 2.5 out of 4.0.
        ram_status.setProgress(totalMemory - freeMemory, totalMemory);
        String ramDetailsText = "RAM - " + DiagnoseUtils.formatFloat(2, freeMemory)
                + "GB Free of " + DiagnoseUtils.formatFloat(2, totalMemory) + "GB";
        ram_details.setText(ramDetailsText);
    }

    public long getAvailableInternalBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blocks = statFs.getAvailableBlocksLong();
        long size = statFs.getBlockSizeLong();
        // Available blocks are those usable by apps. For example, 1,000,000 blocks of 4096 bytes
        // gives 4,096,000,000 bytes.
        return blocks * size;
    }

    public long getExternalTotalBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blocks = statFs.getBlockCountLong();
        long size = statFs.getBlockSizeLong();
        return blocks * size;
    }

    public long getUsedInternalBytes() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        long blocks = statFs.getBlockCountLong();
        long freeBlocks = statFs.getAvailableBlocksLong();
        long size = statFs.getBlockSizeLong();
        // Used space is all blocks minus available blocks, so any blocks reserved from apps are
        // counted as used.
        return (blocks - freeBlocks) * size;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    // Divides by 1024 three times, rounded to two decimals.
    public float bytesToGb(long bytes) {
        // 524,288,000 bytes gives 0.49, and 64,000,000,000 gives about 59.6.
        double res = bytes;
        res /= 1024d;
        res /= 1024d;
        res /= 1024d;
        return Float.valueOf(DiagnoseUtils.formatDouble(2, res));
    }
}
