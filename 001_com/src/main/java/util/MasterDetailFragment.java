/*
 * Shows a master fragment and, when the screen is wide, a detail fragment beside it; on narrower
 * screens the detail replaces the master in the same pane. onCreateView finds the concrete master
 * and detail classes from the generic superclass arguments, restores the selected item, builds an
 * empty row and posts initPanes to run later. initPanes creates the pane frames and a new master,
 * and in dual-pane mode it shows any selected item again. showDetail and clearDetail swap
 * fragments in the panes and keep selected and detail in step. An orientation change tears
 * everything down and runs initPanes again.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Create 2-pane UI if wide enough, otherwise use single-pane UI
 */
public abstract class MasterDetailFragment<Master extends Fragment, Detail extends Fragment, T> extends Fragment
{
    /**
     * Set from getContext in onCreateView; initPanes and isWideScreen read it, so they depend on
     * onCreateView having run.
     */
    private Context context;

    /**
     * Created by initPanes and reused by clearDetail to put the master back into the single pane.
     */
    public Master master;
    /**
     * The item whose detail is shown, or null; it is saved and restored under the key
     * editing_object and compared with equals in highlight.
     */
    public T selected;

    private static final String TAG = MasterDetailFragment.class.getSimpleName();
    /**
     * Set by initPanes from isWideScreen; it decides which frame receives the detail and how back
     * and highlighting behave.
     */
    private boolean dualPane;
    private Handler handler = new Handler();
    private Class<Master> masterClass;
    private Class<Detail> detailClass;
    /**
     * New ids are generated on each initPanes call; the detail id is assigned even when no detail
     * frame is added.
     */
    private int    masterId;
    private int    detailId;
    /**
     * Current detail fragment, or null when none is shown; clearDetail and refreshDetail return
     * early while it is null.
     */
    private Detail detail;
    /**
     * Orientation recorded by the last initPanes, compared in onConfigurationChanged so that only
     * a real rotation rebuilds the panes.
     */
    private int orientation;

	private LinearLayout container;

    /**
     * Needs context, container and both fragment classes, which onCreateView sets before posting
     * this call.
     */
    private void initPanes()
    {
        try
        {
            masterId = ViewUtils.generateViewId();
            detailId = ViewUtils.generateViewId();

            FrameLayout master = new FrameLayout(context);
            // Zero width with weight 1 gives two frames equal halves of the row, and a lone master
            // frame the whole row.
            master.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            master.setId(masterId);
            container.addView(master);

            dualPane = isWideScreen();

            if (dualPane)
            {
                FrameLayout detail = new FrameLayout(context);
                detail.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                detail.setId(detailId);
                container.addView(detail);

                ViewUtils.setBackground(master, getResources().getDrawable(Res.DrawableIds.list_arrow_normal));
                detail.setBackgroundColor(Color.WHITE);
            }

            FragmentManager fm = getFragmentManager();

            if (fm != null)
            {
                try
                {
                    // Pops back-stack entries left by an earlier layout before the new master is
                    // attached.
                    for (int i = 0; i < fm.getBackStackEntryCount(); i++)
                    {
                        fm.popBackStack();
                    }
                }
                catch (Exception e)
                {
                    Log.w(TAG, e);
                }

                try
                {
                    // A new master is made on each call and gets this fragment's own arguments;
                    // newInstance needs an accessible no-argument constructor, and any failure is
                    // rethrown unchecked.
                    this.master = masterClass.newInstance();
                    this.master.setArguments(getArguments());
                }
                catch (Exception e2)
                {
                    throw new RuntimeException(e2);
                }
                // commitAllowingStateLoss lets this run even after state was saved, at the cost
                // that the change may be lost on restore.
                fm.beginTransaction().replace(masterId, this.master, masterClass.getSimpleName())
                        .commitAllowingStateLoss();

                if (selected != null)
                {
                    // A restored selection is shown again only with two panes; in a single pane
                    // the master comes first.
                    if (dualPane)
                    {
                        showDetail(selected, false);
                    }
                }
            }

            try
            {
                orientation = context.getResources().getConfiguration().orientation;
            }
            catch (Exception e)
            {
                Log.w(TAG, e);
            }
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    protected void onDetailHidden() {};

    public final void select(T item)
    {
        showDetail(item, false);
    }

    /**
     * With two panes, the row for the selected item gets the highlight drawable and every other
     * row gets no background; a single pane clears the background, and a null item or view leaves
     * it untouched.
     */
    public final void highlight(T item, View view, boolean touchMode)
    {
        int arrow = getHighlightRes();

        if (item != null && view != null)
        {
            if (dualPane)
            {
                if (item.equals(selected))
                {
                    ViewUtils.setBackground(view, getResources().getDrawable(arrow));
                }
                else
                {
                    view.setBackgroundDrawable(null);
                }
            }
            else
            {
                view.setBackgroundDrawable(null);
            }
        }
    }

    public final void showDetail(T item, boolean autoSelect)
    {
        try
        {
            FragmentManager fm = getFragmentManager();

            if (fm == null)
                return;

            // Computed from the old selection before clearDetail sets selected to null.
            boolean optimize = shouldReplaceDetail(selected, item);

            if (selected != null)
            {
                clearDetail();
            }

            selected = item;

            detail = detailClass.newInstance();

            // When arguments exist, the detail gets this same Bundle, so auto_select is written
            // into it as well.
            Bundle args = getArguments();

            if (args == null)
            {
                args = new Bundle();
            }

            args.putBoolean("auto_select", autoSelect);

            detail.setArguments(args);

            // In a single pane the detail takes the master's frame, replacing the master until
            // clearDetail puts it back.
            int pane = dualPane ? detailId : masterId;

            // The tag joins both simple class names with a colon, for example A:B.
            FragmentTransaction t = fm.beginTransaction().replace(pane, detail, masterClass.getSimpleName() + ":"
                    + detailClass.getSimpleName());

            t.setAllowOptimization(optimize);
            t.commitAllowingStateLoss();

            if (!dualPane)
            {
                onDetailHidden();
            }
        }
        catch (Exception e)
        {
            // Failures, including a detail class that newInstance cannot create, are only logged,
            // and the selection may already have changed.
            Log.w(TAG, e);
        }
    }

    /**
     * Decides whether the transaction showing the new item may be optimized
     */
    protected boolean shouldReplaceDetail(@Nullable T oldItem, T newItem)
    {
        // By default optimization is allowed for every pair of items.
        return true;
    }

    /**
     * Drawable that highlight applies to the selected row; subclasses may return another one.
     */
    protected int getHighlightRes()
    {
        return Res.DrawableIds.list_arrow_activated_white;
    }

    public final boolean isWideScreen()
    {
        // Tablets use two panes in any orientation; other devices use them only in landscape.
        return ViewUtils.isTablet(context) || ViewUtils.isLandscape(context);
    }

    public final void clearDetail()
    {
        try
        {
            // Does nothing unless both a selection and a detail exist.
            if (selected == null || detail == null)
                return;

            FragmentManager fm = getFragmentManager();

            if (fm != null)
            {
                if (dualPane)
                {
                    // With two panes only the detail is removed, leaving its frame empty; with one
                    // pane the stored master goes back into the shared frame.
                    fm.beginTransaction().remove(detail).commitAllowingStateLoss();
                }
                else
                {
                    fm.beginTransaction().replace(masterId, master, masterClass.getSimpleName())
                            .commitAllowingStateLoss();
                }
            }

            // Both fields are cleared even when no FragmentManager is available.
            selected = null;
            detail = null;

            if (!dualPane)
            {
                onDetailHidden();
            }
        }
        catch (Exception e)
        {
            Log.w(TAG, e);
        }
    }

    public final void refreshDetail()
    {
        try
        {
            if (selected == null || detail == null)
                return;

            // Kept because clearDetail resets selected before the new detail is built.
            T oldObject = selected;

            clearDetail();
            showDetail(oldObject, false);
        }
        catch (Exception e)
        {
            Log.w(TAG, e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        try
        {
            // Rotation can change isWideScreen, so the layout is rebuilt only when orientation
            // actually differs.
            if (newConfig.orientation != orientation)
            {
                FragmentManager fm = getFragmentManager();

                if (fm != null)
                {
                    FragmentTransaction t = fm.beginTransaction().remove(master);

                    if (detail != null)
                    {
                        t.remove(detail);
                    }

                    t.commitAllowingStateLoss();

                    // Runs the removals at once, so the fragments are detached before their frames
                    // leave the container.
                    fm.executePendingTransactions();

                    // master is left as is because initPanes replaces it with a new instance.
                    detail = null;

                    container.removeAllViews();

                    initPanes();
                }
            }
        }
        catch (Exception e)
        {
            Log.w(TAG, e);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        try
        {
            context = getContext();

            if (savedInstanceState != null)
            {
                try
                {
                    // onSaveInstanceState stores the selection as a Parcelable or a Serializable
                    // under one key, so both getters are tried.
                    selected = savedInstanceState.getParcelable("editing_object");

                    if (selected == null)
                    {
                        selected = (T) savedInstanceState.getSerializable("editing_object");
                    }
                }
                catch (Exception e2)
                {
                    Log.w(TAG, e2);
                }
            }

            // Collect the concrete Master and Detail classes from the generic superclasses
            List<Type> generics = new ArrayList<Type>();

            // Walks up from the concrete subclass and keeps each type argument that is a plain
            // class. For a subclass extending this with A, B and String, the list holds those
            // three in order, and the first two become the master and detail classes.
            Class<?> currentClass = getClass();

            while (currentClass != null)
            {
                Type generic = currentClass.getGenericSuperclass();

                if (generic instanceof ParameterizedType)
                {
                    ParameterizedType ptype = (ParameterizedType) generic;

                    for (Type t : ptype.getActualTypeArguments())
                    {
                        if (Class.class.equals(t.getClass()))
                        {
                            generics.add(t);
                        }
                    }
                }

                currentClass = currentClass.getSuperclass();
            }

            try
            {
                // With fewer than two class arguments, for example when a type variable is left
                // unresolved, this fails with an unchecked exception.
                masterClass = (Class<Master>) generics.get(0);
                detailClass = (Class<Detail>) generics.get(1);
            }
            catch (Exception e1)
            {
                throw new RuntimeException(e1);
            }

            this.container = new LinearLayout(context);
            // Zero height with weight 1 makes the row fill the vertical layout it is added to.
            this.container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

            // Build the panes on a later pass of the message loop
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    try
                    {
                        initPanes();
                    }
                    catch (Exception e)
                    {
                        Log.w(TAG, e);
                    }
                }
            });

            LinearLayout result = new LinearLayout(context);
            result.setOrientation(LinearLayout.VERTICAL);
            result.addView(this.container);
            // The outer layout takes focus so that its key listener receives the back key.
            result.setFocusableInTouchMode(true);
            result.requestFocus();
            result.setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(View v, int i, KeyEvent event)
                {
                    // Only the key release is handled; the press is never consumed here.
                    if (i == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                    {
                        // Back is consumed only in single-pane mode while a detail is shown, and
                        // it returns to the master; otherwise false leaves the key unhandled here.
                        boolean showingDetail = selected != null && detail != null && !dualPane;

                        if (showingDetail)
                        {
                            clearDetail();
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }
            });

            return result;
        }
        catch (Throwable e)
        {
            throw e;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState)
    {
        if (selected != null)
        {
            try
            {
                // A selection that is neither Parcelable nor Serializable is not saved and is lost
                // when the fragment is recreated.
                if (selected instanceof Parcelable)
                {
                    outState.putParcelable("editing_object", (Parcelable) selected);
                }
                else if (selected instanceof Serializable)
                {
                    outState.putSerializable("editing_object", (Serializable) selected);
                }
            }
            catch (Exception e)
            {
                Log.w(TAG, e);
            }
        }

        super.onSaveInstanceState(outState);
    }
}
