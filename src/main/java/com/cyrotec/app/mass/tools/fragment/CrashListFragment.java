/*
 * Shows one category of stored crash records as a list. newInstance fixes the category number,
 * onCreate maps it to a crash directory and builds a list view that is kept across view rebuilds,
 * and setUserVisibleHint or a pull gesture then calls loadCrashData. updateVisibility scans that
 * directory on a background executor and parses each JSON file into a CrashHistoryEntity. It posts
 * the result to the list view, so refreshData runs on the view's thread and refills the shared
 * crashList that the adapter also reads. Most methods first ask PatchProxy for a registered
 * replacement and, when isSupported is true, return that result instead of running their own body.
 */
package com.cyrotec.app.mass.tools.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.business.YmtComponentFragment;
import com.cyrotec.app.manager.YMTExecutors;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.tools.apiEntity.CrashHistoryEntity;
import com.cyrotec.app.mass.tools.view.CommonRecyclerView;
import com.cyrotec.app.persistence.FilePersistenceManager;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.utils.RecyclerViewHolderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 闪退列表
 */
@PageName("闪退日志列表|闪退日志列表")
public class CrashListFragment extends YmtComponentFragment implements View.OnClickListener {

    /**
     * Robust looks up method replacements through this field; when PatchProxy reports isSupported,
     * the method returns the replacement's result and skips its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Category number set by newInstance and saved under the key "type". Values 1, 2 and 3 select
     * a crash directory. With 0, loadCrashData does nothing. Any other value leaves crashDir
     * empty, so loads show an empty list.
     */
    private int crashType;
    private int loadOffset = 0; //已加载条目（用于分页）
    private int pageSize = 20;
    private MyClinetListAdapter adapter;
    /**
     * The single list the adapter displays. refreshData clears and refills this same object
     * instead of replacing it, because the adapter holds its own reference to it.
     */
    private ArrayList<CrashHistoryEntity> crashList = new ArrayList<>();
    CommonRecyclerView recyclerView;
    /**
     * Stays empty until onCreate picks a directory, and updateVisibility starts no scan while it
     * is empty.
     */
    private String crashDir = "";
    private View emptyView;
    private boolean initialized = false;
    private Gson gson = new Gson();
    public NBSTraceUnit traceUnit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5706, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        // A fragment that the system recreates is built without newInstance, so crashType is still
        // 0 here and is read back from the value that onSaveInstanceState stored.
        if(crashType == 0& null!=savedInstanceState){
            crashType = savedInstanceState.getInt("type", 0);
        }

        if(crashType > 0){
            if(crashType ==1) {
                crashDir = FilePersistenceManager.crashDirType1;
            }else if(crashType ==2){
                crashDir = FilePersistenceManager.crashDirType2;
            }else if(crashType ==3){
                crashDir = FilePersistenceManager.crashDirType3;
            }

        }

        // The list view is created here, not in onCreateView, so it outlives view destruction and
        // keeps its loaded rows; onCreateView returns this same instance each time.
        recyclerView = new CommonRecyclerView(getAttachActivity());
        recyclerView.setRefreshListener(new CommonRecyclerView.onRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5723, new Class[0], void.class).isSupported) {
                    return;
                }
                // Pull-to-refresh reloads from the first entry without showing the progress
                // dialog.
                loadCrashData(true, false);
            }

            @Override
            public void onLoadMore() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5724, new Class[0], void.class).isSupported) {
                    return;
                }
                loadCrashData(false, false);
            }
        });
        // The adapter receives crashList itself, so it reads whatever refreshData later puts into
        // that list.
        adapter = new MyClinetListAdapter(getAttachActivity(), crashList);
        recyclerView.setAdapter(adapter, getPageInfo());
        initialized = true;
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 5707,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName() , "com.cyrotec.app.mass.tools.fragment.CrashListFragment",container);
        // A View can have only one parent. When the fragment view is rebuilt, the reused list is
        // still attached to the old container and must be detached first, or adding it again would
        // throw.
        if (recyclerView.getParent() != null) {
            ((ViewGroup) recyclerView.getParent()).removeView(recyclerView);
        }
        CommonRecyclerView recyclerView = this.recyclerView;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName() , "com.cyrotec.app.mass.tools.fragment.CrashListFragment");
        return recyclerView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5708,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refresh();
        }
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5709, new Class[0], void.class).isSupported) {
            return;
        }
        //只有第一次进来的时候才刷新，其它tab单击的时候不刷新
        if (crashList.size() <= 0) {
            // Loads from the first entry and shows the progress dialog; this is the only caller in
            // the file that asks for the dialog.
            loadCrashData(true, true);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5710, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroy();
        // Background scans that finish afterwards see null and post nothing.
        recyclerView = null;
    }

    /**
     * 加载闪退日志
     *
     * @param reset      true: 刷新 ,false:加载更多
     * @param showDialog true: 显示进度框 ,false:不显示进度框
     */
    public final void loadCrashData(boolean reset, final boolean showDialog) {
        if (PatchProxy.proxy(new Object[]{new Byte(reset ? (byte) 1 : (byte) 0), new Byte(showDialog ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 5711, new Class[]{boolean.class, boolean.class}, void.class).isSupported) {
            return;
        }
        // Without a category there is no directory to read, so nothing loads and no dialog
        // appears.
        if(crashType == 0){
          return;
        }
        if (reset) {
            loadOffset = 0;
        } else {
            if (crashList != null) {
                loadOffset = crashList.size();
            } else {
                loadOffset = 0;
            }
        }
        // refreshData dismisses this dialog. It is reached on every path through updateVisibility
        // except a background scan that finishes after the list view has been cleared.
        if (showDialog) {
            DialogHelper.showProgressDialog(getAttachActivity());
        }

        updateVisibility(reset);
    }

    /**
     * 获取闪退数据
     * @param reset 是否重置
     */
    private void updateVisibility(final boolean reset) {
        if (PatchProxy.proxy(new Object[]{new Byte(reset ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5712,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // The background scan fills this list, and the UI side reads it only after the scan has
        // finished adding entries and posted.
        final ArrayList<CrashHistoryEntity> entries = new ArrayList<>();
        if(!TextUtils.isEmpty(crashDir)){
            File crashDir = new File(this.crashDir);
            // Only an existing directory is scanned. A missing path or a plain file falls through
            // to refreshData with the empty list, which clears the rows on reset.
            if(crashDir.exists() && !crashDir.isFile()){

                YMTExecutors.getBackgroundExecutor().execute(new YmtTask("CashListFragment-getCrashData") {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void execute() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5725, new Class[0], void.class).isSupported) {
                            return;
                        }
                        File[] files = crashDir.listFiles();
                        if (files != null && files.length > 0) {
                            // Both levels are sorted ascending by FileDirComparator, and each
                            // entry is inserted at index 0, so the final list is in reverse sorted
                            // order. With subdirectories A before B and files a1 before a2 in A,
                            // the inserts give a1, then a2 a1, then b1 a2 a1.
                            Arrays.sort(files, new FileDirComparator());
                            if (files != null) {
                                for (File dir : files) {
                                    if(dir!=null && dir.isDirectory()){
                                    String name = dir.getName();
                                    File [] entitys = dir.listFiles();
                                    if(entitys!=null && entitys.length>0){
                                        Arrays.sort(entitys, new FileDirComparator());
                                        for(File file : entitys){
                                            CrashHistoryEntity entity  = parseCrashFile(file);
                                            // Files that cannot be read or parsed yield null and
                                            // are left out of the list.
                                            if(entity!=null){
                                                String fileName = file.getName();
                                                // The time joins the subdirectory name and the
                                                // file's base name with colons in place of dashes;
                                                // subdirectory "x" with file "10-30-05.log" gives "x
                                                // 10:30:05".
                                                if(fileName.contains(".")){
                                                    fileName = fileName.substring(0 , fileName.indexOf("."));
                                                }
                                                entity.time = name+" "+fileName.replaceAll("-",":");
                                                entries.add(0,entity);
                                            }
                                        }
                                    }
                                    }

                                }
                            }
                        }
                        // The list view outlives its fragment view, so a scan that ends while the
                        // view is away still posts; once the fragment is destroyed, nothing is
                        // posted and the scanned entries are dropped.
                        if(recyclerView!=null){
                            // View.post queues the update on the thread that owns the list view,
                            // where refreshData can safely touch the adapter and the shared
                            // crashList.
                            recyclerView.post(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5726, new Class[0], void.class).isSupported) {
                                        return;
                                    }
                                    refreshData(reset, entries);
                                }
                            });
                        }
                    }
                });
                // Returning here means the synchronous refreshData below runs only when no scan
                // was started.
                return;
            }
        }

        refreshData(reset, entries);

    }

    /**
     * Reads the whole file, decodes it as UTF-8 and maps it to a CrashHistoryEntity with Gson
     * through the tracing wrapper. It returns null for a null, missing or non-regular file, for
     * null bytes, or after any exception in reading or parsing, which is logged.
     */
    CrashHistoryEntity parseCrashFile(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 5713, new Class[]{File.class},
                CrashHistoryEntity.class);
        if (result.isSupported) {
            return (CrashHistoryEntity) result.result;
        }
        if (file != null && file.exists() && file.isFile()) {
            try {
                byte[] data = FileStorageUtil.readFileBytes(file);
                if (data != null) {
                    Gson gson = this.gson;
                    String sb = new String(data, "utf-8");
                    return (CrashHistoryEntity) (!(gson instanceof Gson) ? gson.fromJson(sb, CrashHistoryEntity.class)
                            : NBSGsonInstrumentation.fromJson((Gson) gson, sb, CrashHistoryEntity.class));
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/mass/tools/fragment/CrashListFragment");
                e.printStackTrace();
            }
        }
        return null;
    }

    /** The crash records the list shows. */
    public List<CrashHistoryEntity> getCrashList() {
        return crashList;
    }

    /**
     * Runs on the list view's thread after a scan, or directly when no scan was started. It first
     * dismisses the progress dialog. Then, only while the list view exists, it stops the refresh
     * indicator. On reset it replaces the contents of crashList with list; otherwise list is not
     * used. In both cases the adapter is handed crashList.
     */
    public void refreshData(boolean reset, List<CrashHistoryEntity> list) {
        if (PatchProxy.proxy(new Object[]{new Byte(reset ? (byte) 1 : (byte) 0), list}, this, changeQuickRedirect, false, 5714,
                new Class[]{boolean.class, List.class}, void.class).isSupported) {
            return;
        }
        DialogHelper.dismissProgressDialog();
        // A null field means onDestroy has already run; in that case only the dialog is dismissed.
        CommonRecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            recyclerView.setRefreshing(false);
            if (reset) {
                crashList.clear();
                crashList.addAll(list);
            }
            adapter.setDataList(crashList);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5715, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // Apart from the tracing calls around it, a click is only logged.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/ymt360/app/mass/tools/fragment/CrashListFragment");
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Sets the category directly on the new fragment. onSaveInstanceState carries the value
     * forward, and onCreate restores it after recreation.
     */
    public static CrashListFragment newInstance(int type){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, null, changeQuickRedirect, true, 5716,
                new Class[]{int.class}, CrashListFragment.class);
        if (result.isSupported) {
            return (CrashListFragment) result.result;
        }
        CrashListFragment fragment = new CrashListFragment();
        fragment.crashType = type;
        return fragment;
    }


    /**
     * Binds each CrashHistoryEntity to a row. It reads the same list object the fragment holds, so
     * row positions map directly to crashList indexes.
     */
    private class MyClinetListAdapter extends CommonRecyclerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<CrashHistoryEntity> crashList;


        public MyClinetListAdapter(Context context, List<CrashHistoryEntity> crashList) {
            super(context);
            this.crashList = crashList;
        }

        /**
         * Returns the layout used for every row.
         */
        @Override
        public int registerDataObserver() {
            return R.layout.item_crash_list;
        }

        @Override
        public void bindItem(RecyclerViewHolderUtil holderUtil, int position) {
            if (PatchProxy.proxy(new Object[]{holderUtil, new Integer(position)}, this, changeQuickRedirect, false, 5729,
                    new Class[]{RecyclerViewHolderUtil.class, int.class}, void.class).isSupported) {
                return;
            }
            CrashHistoryEntity crashHistoryEntity = crashList.get(position);
            ((TextView) holderUtil.getView(R.id.tv_msg)).setText(crashHistoryEntity.crash_msg);

            TextView tv_title = (TextView) holderUtil.getView(R.id.tv_title);
            // Rows are numbered from 1: position 0 shows "1.  时间：" followed by the entity's time.
            tv_title.setText((position + 1) + ".  " + "时间："+crashHistoryEntity.time);

            TextView tv_content = (TextView) holderUtil.getView(R.id.tv_msg_content);
            // The cause text is set only when crash_cause has content.
            if (!TextUtils.isEmpty(crashHistoryEntity.crash_cause)) {


                // Cause lines are joined with the fullwidth dollar sign U+FF04. Lines naming
                // com.cyrotec.app are collected separately and shown in preference to the full
                // trace.
                String[] crash_causes = crashHistoryEntity.crash_cause.split("\uFF04");
                StringBuilder allCauseBuilder = new StringBuilder();
                StringBuilder ourCauseBuilder = new StringBuilder();
                if (crash_causes != null && crash_causes.length > 0) {
                    int length = crash_causes.length;
                    for (int i = 0; i < length; i++) {
                        String crash_cause = crash_causes[i];
                        // Every part goes into the full text, and parts containing the package
                        // name also go into the shorter text. For the parts "at a.B" and "at
                        // com.cyrotec.app.X", only the second is shown.
                        allCauseBuilder.append(crash_cause).append("\r\n");
                        if (crash_cause.contains("com.cyrotec.app")) {
                            ourCauseBuilder.append(crash_cause).append("\r\n");
                        }
                    }
                }

                if (!TextUtils.isEmpty(ourCauseBuilder.toString())) {//如果有自己的，就显示自己的，否则显示系统的原因
                    tv_content.setText(ourCauseBuilder.toString());
                } else {
                    tv_content.setText(allCauseBuilder.toString());
                }
            }
        }
    }


    /**
     * Orders files by the first three dash-separated integers in their names, compared one after
     * another. updateVisibility uses it to sort both the subdirectories and the files inside them.
     */
    class FileDirComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        public FileDirComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            return this.compareCrashFiles((File) o1, (File) o2);
        }

        /**
         * Compares part 0, then part 1 on a tie, then part 2: "3-14-7" sorts before "3-15-1"
         * because 14 is less than 15.
         */
        public int compareCrashFiles(File file1, File file2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{file1, file2}, this, changeQuickRedirect, false, 5727,
                    new Class[]{File.class, File.class}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            int[] date1 = parseFileNameParts(file1);
            int[] date2 = parseFileNameParts(file2);
            int ret = date1[0] - date2[0];
            if (ret == 0) {
                ret = date1[1] - date2[1];
                if (ret == 0) {
                    ret = date1[2] - date2[2];
                }
            }
            return ret;
        }

        /**
         * Takes the name up to its first dot and splits it on "-". A name with fewer than three
         * parts yields {0, 0, 0}, and parts after the third are ignored. A part that is not an
         * integer stays 0 while the others still parse, so "7-x-2.log" gives {7, 0, 2}.
         */
        private int[] parseFileNameParts(File file) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 5728, new Class[]{File.class}, int[].class);
            if (result.isSupported) {
                return (int[]) result.result;
            }
            int[] entity = new int[]{0, 0, 0};
            if (file != null && file.getName() != null) {
                String name = file.getName();
                if (name.contains(".")) {
                    name = name.substring(0, name.indexOf("."));
                }
                String[] times = name.split("-");
                if (times != null && times.length >= 3) {

                    for (int i = 0; i < 3; i++) {
                        try {
                            String time = times[i];
                            entity[i] = Integer.parseInt(time);
                        } catch (Exception e) {
                            LocalLog.log(e, "com/cyrotec/app/mass/tools/fragment/CrashListFragment$FileDirComparator");
                        }
                    }

                }
            }
            return entity;
        }
    }

    public void initName4Stat() {

    }

    /**
     * Builds the view the list shows when it has no rows. The view is inflated only while
     * emptyView is null; the hidden retry button and the message text and color are applied on
     * every call.
     */
    private View getPageInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5717, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getAttachActivity()).inflate(R.layout.view_client_no_data, null);
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        TextView textView = (TextView) emptyView.findViewById(R.id.tv_no_data);

        TextView btnRetry = (TextView) emptyView.findViewById(R.id.btn_no_data);
        btnRetry.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnRetry.getPaint().setAntiAlias(true);
        btnRetry.setVisibility(View.GONE);
        textView.setText("没有发现什么bug");
        textView.setTextColor(getResources().getColor(R.color.base_color_text_D));

        return emptyView;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5718, new Class[0], void.class).isSupported) {
            return;
        }
        super.onDestroyView();
        // The list view is kept until onDestroy: onCreateView hands it out again when the view is
        // rebuilt without onCreate.
        emptyView = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 5719, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Lets onCreate recover the category after the system recreates the fragment.
        outState.putInt("type", crashType);

    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5720, new Class[0], void.class).isSupported) {
            return;
        }
        // Tracing calls bracket the superclass call so the agent records the start phase; onResume
        // and onPause wrap their superclass calls the same way.
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName() , "com.cyrotec.app.mass.tools.fragment.CrashListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName() , "com.cyrotec.app.mass.tools.fragment.CrashListFragment");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5721, new Class[0], void.class).isSupported) {
            return;
        }
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName() , "com.cyrotec.app.mass.tools.fragment.CrashListFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd("com.cyrotec.app.mass.tools.fragment.CrashListFragment");
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5722, new Class[0], void.class).isSupported) {
            return;
        }
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

}
