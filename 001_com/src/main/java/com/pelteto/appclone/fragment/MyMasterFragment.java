/*
 * Abstract base for the list fragments of the four tabs. It pairs itself with a tab holder from
 * MainActivity by fragment tag and builds an ArrayAdapter of CloneApp rows, each with an icon,
 * labels, an action button and a popup menu. It also wires search filtering, item clicks,
 * long-press selection and scroll-position memory. Subclasses supply updateData() and may supply
 * an empty-view layout and an IntentFilter; matching local broadcasts are debounced by 500 ms
 * before onUpdateData runs. onCreate posts a first updateData, and row clicks and
 * preselectFirstItem pass the chosen item to the holder, which drives the detail pane.
 */
package com.pelteto.appclone.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageItemInfo;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.util.ProgressButton;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import util.ActionModeCallback;
import util.AppContext;
import util.InstalledAppsCache;
import util.PackageUtils;
import util.ViewHelper;
import util.ViewUtils;
import util.appcompat.AppCompatListFragment;

/**
 * Behaviour shared by the master fragments: original apps, original APKs,
 * cloned apps and cloned APKs.
 */
public abstract class MyMasterFragment extends AppCompatListFragment
{
	private static final String TAG = MyMasterFragment.class.getSimpleName();

	/**
	 * Created in onCreate; stays null when the fragment has no tag, because onCreate returns
	 * before building it, so callers such as notifyDataSetChanged check it first.
	 */
	protected ArrayAdapter<CloneApp> mAdapter;
	/**
	 * Last text typed or submitted in the search view, stored before the adapter is filtered with
	 * it.
	 */
	protected String mQuery;

	/**
	 * Tab holder picked in onCreate by tag prefix; it stays null when the tag is empty or matches
	 * none of the four master class names.
	 */
	protected AppListAdapter<?, ?> mMasterDetailFragment;
	protected Handler mHandler = new Handler();
	/**
	 * Saved list position and top offset, recorded before a selection or reload and applied again
	 * by recallScrollPosition.
	 */
	protected ViewHelper.ScrollPosition mScrollPosition = new ViewHelper.ScrollPosition(this);
	/**
	 * Icon edge in pixels: 48 dp converted for the activity's density, e.g. 144 px at density 3;
	 * it is 0 until onCreate runs.
	 */
	protected int mIconSize;

	/**
	 * Returned by isUpdating; this class reads it but never assigns it.
	 */
	protected boolean mUpdating;
	/**
	 * Multi-select helper; this class never assigns it. When set, long presses start selection,
	 * clicks go to it first, and selected rows get the activated background.
	 */
	protected ActionModeCallback<CloneApp> mActionModeHelper;

	public Drawable getApplicationIcon(String packageName)
	{
		return InstalledAppsCache.getInstance(getContext()).getIcon(packageName, mIconSize);
	}

	public boolean isUpdating()
	{
		return mUpdating;
	}

	public void notifyDataSetChanged()
	{
		if (mAdapter != null)
			mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The tag, not the class, decides which tab holder this fragment pairs with; without a tag
		// all setup below, including the adapter and receiver, is skipped.
		String fragmentTag = getTag();
		if (TextUtils.isEmpty(fragmentTag)) {
			Log.w(TAG, "onCreate; tag not available");
			return;
		}

		// Matched with startsWith, so a tag made of a master class's simple name plus any suffix
		// selects that tab, e.g. "ClonedAppsMasterFragment…" selects clonedAppsTab.
		if (fragmentTag.startsWith(OriginalAppsMasterFragment.class.getSimpleName()))
			mMasterDetailFragment = ((MainActivity)getActivity()).originalAppsTab;
		else if (fragmentTag.startsWith(OriginalApksMasterFragment.class.getSimpleName()))
			mMasterDetailFragment = ((MainActivity)getActivity()).originalApksTab;
		else if (fragmentTag.startsWith(ClonedAppsMasterFragment.class.getSimpleName()))
			mMasterDetailFragment = ((MainActivity)getActivity()).clonedAppsTab;
		else if (fragmentTag.startsWith(ClonedApksMasterFragment.class.getSimpleName()))
			mMasterDetailFragment = ((MainActivity)getActivity()).clonedApksTab;

		final MainActivity activity = (MainActivity)getActivity();
		mIconSize = ViewUtils.dpToPx(activity, 48.0F);

		final Typeface SANS_SERIF_MEDIUM = Typeface.create("sans-serif-medium", Typeface.NORMAL);
		// Read once here, so the adapter's areAllItemsEnabled answer does not follow later changes
		// to the edit setting.
		final boolean itemsEnabled = !AppContext.canEditApps(getContext());

		mAdapter = new ArrayAdapter<CloneApp>(activity, R.layout.preference_with_indeterminate_progress_bar,
				R.id.tv_name, new ArrayList<CloneApp>())
		{
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				try	{
					// super.getView inflates or recycles the row and fills tv_name with the item's
					// toString(). Each attribute below is set in both branches because recycled
					// rows keep their earlier styling.
					View view = super.getView(position, convertView, parent);
					TextView titleView = (TextView)view.findViewById(R.id.tv_name);
					titleView.setAllCaps(false);
					titleView.setGravity(Gravity.CENTER_VERTICAL);
					titleView.setBackgroundDrawable(null);

					CloneApp item = getItem(position);
					PackageItemInfo pi = item.getApplicationInfo(getContext());
					// Items with no package info are drawn as section headings in the else branch,
					// in small text with the dark primary colour and no icon.
					if (pi != null) {
						String label = pi.name;
						CharSequence text = label;

						Integer cloneNumber = item.cloneNumber;
						// A positive clone number is appended after a bullet, e.g. label "Mail"
						// with clone 2 shows "Mail • 2"; null or 0 leaves the label alone.
						if (cloneNumber != null && cloneNumber > 0)
							text = label + " \u2022 " + cloneNumber;

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							String originalLabel = item.originalName;
							// When the label differs from the original app's name, the original is
							// added on a second line in small type. It is HTML-escaped first so
							// characters like < show literally.
							if (originalLabel != null && !label.equals(originalLabel)) {
								text = TextUtils.concat(text, "\n",
										Html.fromHtml("(<small>" + Html.escapeHtml(originalLabel) + "</small>)"));
							}
						}
						titleView.setText(text);

						try {
							// Loading or scaling the icon may throw; the catch then clears the
							// drawable so a recycled row doesn't keep another app's icon.
							Drawable original = item.getIcon(activity, mIconSize);
							Drawable scaled = PackageUtils.scaleDrawable(activity, original, mIconSize);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
								titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(scaled, null, null, null);
							else
								titleView.setCompoundDrawablesWithIntrinsicBounds(scaled, null, null, null);
						} catch (Exception e) {
							Log.w(TAG, e);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
								titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
							else
								titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
						}
						titleView.setCompoundDrawablePadding(ViewUtils.dpToPx(activity, 16.0F));
						titleView.setTextAppearance(activity, android.R.style.TextAppearance);
						// Lets the tab holder apply its selection highlight to this row.
						mMasterDetailFragment.highlight(item, view, false);

					} else {
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
							titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
						titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
						titleView.setTextAppearance(activity, android.R.style.TextAppearance_Small);
						titleView.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
						titleView.setTypeface(SANS_SERIF_MEDIUM, Typeface.NORMAL);
						view.setBackgroundDrawable(null);
					}

					// Package names starting with the appshell prefix get struck-through text; the
					// flag is cleared otherwise because rows are recycled.
					boolean appClonePackageName = item.packageName != null && item.packageName.startsWith("com.pelteto.appclone.appshell");
					if (appClonePackageName)
						titleView.setPaintFlags(titleView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					else
						titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

					ProgressButton button = (ProgressButton)view.findViewById(R.id.button);
					String buttonText = item.getExtraLabel();
					// A non-null extra label shows the action button, with the item itself as the
					// click listener and primary styling for original items.
					if (buttonText != null) {
						button.setVisibility(View.VISIBLE);
						button.setText(buttonText);
						button.setOnClickListener(item);
						button.setPrimaryButton(item.isOriginal());

					} else {
						button.setVisibility(View.GONE);
					}

					view.findViewById(R.id.button_divider).setVisibility(View.GONE);
					final View menuButton = view.findViewById(R.id.menu_button);
					ViewUtils.setPaddingDp(menuButton, item instanceof CloneApp.HeaderItem ? 0.0F : 8.0F);

					// When the item offers no popup menu, the menu button is collapsed to zero
					// width rather than hidden.
					final PopupMenu menu = item.createPopupMenu(menuButton, activity);
					if (menu != null) {
						menuButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
						menuButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									// Opening the menu also ends any active multi-select mode.
									menu.show();
									if (mActionModeHelper != null)
										mActionModeHelper.finish();
								} catch (Exception ignored) {}
							}
						});
					} else {
						menuButton.getLayoutParams().width = 0;
					}

					// Applied after all other styling, so the selected background replaces any
					// background set above.
					if (mActionModeHelper != null && mActionModeHelper.selectedItems.contains(item)) {
						view.setBackgroundResource(R.color.item_activated_background_holo_light);
					}
					return view;

				} catch (Exception e) {
					Log.w(TAG, e);
					// A row that throws is replaced by an empty placeholder view, so one bad item
					// doesn't break the whole list.
					return new View(getContext());
				}
			}

			@Override
			public boolean areAllItemsEnabled() {
				return itemsEnabled;
			}

			@Override
			public boolean isEnabled(int position) {
				try {
					// Header rows can't be clicked; an out-of-range position is logged and falls
					// through to false.
					return !(getItem(position) instanceof CloneApp.HeaderItem);
				} catch (Exception e) {
					Log.w(TAG, e);
				}
				return false;
			}
		};
		setListAdapter(mAdapter);

		IntentFilter updateIntentFilter = getUpdateReceiverIntentFilter();
		// Subclasses opt in to update broadcasts by returning a filter. The manager is kept only
		// then, and onDestroy uses its presence to decide whether to unregister.
		if (updateIntentFilter != null) {
			mLocalBroadcastManager = LocalBroadcastManager.getInstance(activity);
			mLocalBroadcastManager.registerReceiver(mUpdateReceiver, updateIntentFilter);
		}

		String className = getClass().getSimpleName();
		Log.i(TAG, "onCreate; calling updateDataDelayed(); fragment: " + className);
		// Posted rather than called, so updateData runs after onCreate returns and only while the
		// fragment is still added.
		updateDataDelayed();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		inflater.inflate(R.menu.search, menu);
		try {
			SearchView search = (SearchView)MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
			search.setQueryHint(getString(R.string.search_hint));
			search.setOnQueryTextListener(new SearchView.OnQueryTextListener()
			{
				@Override
				public boolean onQueryTextChange(String query)
				{
					try {
						mQuery = query;
						// ArrayAdapter filtering runs asynchronously and matches the start of
						// words in each item's toString(), so the filtered rows appear after this
						// returns.
						mAdapter.getFilter().filter(query);
						mAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						Log.w(TAG, e);
					}
					return true;
				}

				@Override
				public boolean onQueryTextSubmit(String query)
				{
					try {
						mQuery = query;
						mAdapter.getFilter().filter(mQuery);
						mAdapter.notifyDataSetChanged();
					} catch (Exception e) {
						Log.w(TAG, e);
					}
					return true;
				}
			});

			// White text, a hint at alpha 0x80 (about half opacity) and a white cursor.
			EditText searchEdit = (EditText)search.findViewById(android.support.design.R.id.search_src_text);
			searchEdit.setTextColor(0xFFFFFFFF);
			searchEdit.setHintTextColor(0x80FFFFFF);

			ViewHelper.setCursorColor(searchEdit, 0xFFFFFFFF);

		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		replaceProgressBar(rootView);
		int emptyViewResId = getEmptyViewResId();
		// 0 means no custom empty view. Otherwise the layout is inflated into the list's parent,
		// and ListView shows it whenever the adapter is empty.
		if (emptyViewResId != 0) {
			ListView listView = (ListView)rootView.findViewById(android.R.id.list);
			ViewGroup listContainer = (ViewGroup)listView.getParent();
			View emptyView = inflater.inflate(emptyViewResId, listContainer, false);
			listContainer.addView(emptyView);
			listView.setEmptyView(emptyView);
		}
		return rootView;
	}

	public int getEmptyViewResId()
	{
		return 0;
	}

	/**
	 * Keeps the first item for each package name and removes later ones through the iterator, so
	 * the collection must support Iterator.remove; e.g. [a, b, a2], with a2 in package a, becomes
	 * [a, b]. A null package name counts like any other value.
	 */
	protected static void removeDuplicates(Collection<CloneApp> keys)
	{
		try	{
			Set<String> packages = new HashSet<>();
			Iterator<CloneApp> keysIterator = keys.iterator();
			while (keysIterator.hasNext()) {
				String packageName = keysIterator.next().packageName;
				if (packages.contains(packageName)) {
					keysIterator.remove();
					continue;
				}
				packages.add(packageName);
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	private void replaceProgressBar(View rootView)
	{
		try {
			// 16711682 is the id of the list fragment's internal progress container
			final View progressBar = rootView.findViewById(16711682);
			if (progressBar != null) {
				final Context context = getContext();
				final AVLoadingIndicatorView indicator = new AVLoadingIndicatorView(context);
				indicator.setIndicator("LineScaleIndicator");
				indicator.setIndicatorColor(context.getResources().getColor(R.color.colorPrimary));

				// Takes over the original view's id, so ListFragment's show and hide calls reach
				// it. Its setVisibility starts or stops the indicator, and the animation methods
				// are no-ops, so changes are instant.
				LinearLayout progressBarContainer = new LinearLayout(context) {
					@Override
					public void clearAnimation() {
					}

					@Override
					public void setVisibility(int visibility) {
						super.setVisibility(visibility);
						if (visibility == View.VISIBLE)
							indicator.show();
						else
							indicator.hide();
					}

					@Override
					public void startAnimation(Animation ignored) {
					}
				};
				progressBarContainer.setId(16711682);
				progressBarContainer.setOrientation(LinearLayout.VERTICAL);
				progressBarContainer.setVisibility(View.GONE);
				progressBarContainer.setGravity(Gravity.CENTER);

				int indicatorSize = ViewUtils.dpToPx(context, 48.0F);
				progressBarContainer.addView(indicator, new LinearLayout.LayoutParams(indicatorSize, indicatorSize));

				ViewHelper.replaceView(progressBar, progressBarContainer);
			}
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Non-null only if onCreate registered the receiver.
		if (mLocalBroadcastManager != null) {
			try {
				mLocalBroadcastManager.unregisterReceiver(mUpdateReceiver);
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
	}

	/**
	 * Selects the first row whose package name matches; nothing happens when none match.
	 * packageName must be non-null.
	 */
	public void onEditApp(String packageName)
	{
		for (int i=0; i<mAdapter.getCount(); i++) {
			CloneApp item = mAdapter.getItem(i);
			if (item != null && packageName.equals(item.packageName)) {
				mMasterDetailFragment.select(item);
				return;
			}
		}
	}

	protected void onListItemClick(View view, CloneApp item)
	{
		// Saves the scroll position, selects the item in the tab holder, then redraws the rows so
		// highlight() marks the new selection.
		mScrollPosition.remember();
		mMasterDetailFragment.select(item);
		notifyDataSetChanged();
	}

	@Override
	public void onListItemClick(ListView listView, View view, int position, long id)
	{
		CloneApp item = mAdapter.getItem(position);
		if (item == null || item instanceof CloneApp.HeaderItem)
			return;

		// An active multi-select mode may take the click and stop normal selection.
		if (mActionModeHelper != null && mActionModeHelper.onItemClick(item))
			return;

		onListItemClick(view, item);
	}

	private LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Called for each debounced broadcast; by default it reloads through updateData.
	 */
	protected void onUpdateData(Intent intent)
	{
		updateData();
	}
	private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver()
	{
		private android.os.Handler handler = new android.os.Handler();

		@Override
		public final void onReceive(final Context context, final Intent intent)
		{
			try
			{
				Log.i(TAG, "onReceive; updateReceiver triggered; getTag(): " + getTag());

				// Debounce: each broadcast cancels the pending run and schedules a new one 500 ms
				// later, so broadcasts 100 ms apart cause one reload 500 ms after the last one.
				handler.removeCallbacksAndMessages(null);
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						onUpdateData(intent);
					}

				}, 500);

			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
	};

	@Override
	public void onResume()
	{
		super.onResume();
		try {
			getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
			{
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
				{
					try {
						// When editing is allowed, a long press starts multi-select on that row
						// and returns false. Otherwise it clicks the row's visible action button
						// or, failing that, its menu button, and consumes the press.
						boolean couldEditApps = AppContext.canEditApps(getContext());
						if (couldEditApps) {
							if (mActionModeHelper != null) {
								CloneApp cloneApp = mAdapter.getItem(position);
								mActionModeHelper.start((AppCompatActivity)getActivity(), mAdapter, cloneApp);
							}

						} else {
							View button = view.findViewById(R.id.button);
							if (button != null && button.getVisibility() == View.VISIBLE) {
								button.callOnClick();
								return true;
							}
							View menuButton = view.findViewById(R.id.menu_button);
							if (menuButton != null) {
								menuButton.callOnClick();
								return true;
							}
						}
					} catch (Exception e) {
						Log.w(TAG, e);
					}
					return false;
				}
			});
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	public abstract void updateData();

	public void updateDataDelayed()
	{
		final String className = getClass().getSimpleName();
		Log.i(TAG, "updateDataDelayed; upgrade fragment: " + className);

		// Posted to mHandler; the isAdded check skips the update if the fragment was detached
		// before the runnable ran.
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				try {
					if (isAdded()) {
						Log.i(TAG, "run; calling updateData(); fragment: " + className);
						updateData();
					}
				} catch (Exception e) {
					Log.w(TAG, e);
				}
			}
		});
	}

	protected IntentFilter getUpdateReceiverIntentFilter() {
		// Default null means no update receiver is registered.
		return null;
	}

	protected void preselectFirstItem()
	{
		try	{
			// An existing selection only refreshes the detail pane. Otherwise, on wide screens
			// only, the first non-header row is shown, e.g. [header, A, B] shows A. An empty list,
			// or one with only a header, throws IndexOutOfBoundsException, which is ignored.
			if (mMasterDetailFragment.selected != null) {
				Log.i(TAG, "preselectFirstItem; refreshing detail fragment...");
				mMasterDetailFragment.refreshDetail();
				return;
			}
			if (!mMasterDetailFragment.isWideScreen())
				return;

			// skip a leading header item
			CloneApp cloneApp = mAdapter.getItem(0);
			if (cloneApp instanceof CloneApp.HeaderItem)
				cloneApp = mAdapter.getItem(1);

			mMasterDetailFragment.showDetail(cloneApp, true);
			notifyDataSetChanged();

		} catch (IndexOutOfBoundsException ignored) {
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	protected void recallScrollPosition()
	{
		try	{
			// If the list can't be shown (for example, before its view exists), the saved position
			// is not applied.
			setListShown(true);
		} catch (Exception ignored) {
			return;
		}
		try	{
			mScrollPosition.fragment.getListView().setSelectionFromTop(mScrollPosition.position, mScrollPosition.top);
		} catch (Exception ignored) {
		}
	}

	protected void rememberScrollPosition()
	{
		try	{
			mScrollPosition.remember();
			// Saves the position, then hides the list behind the loading indicator without
			// animation; recallScrollPosition reverses both after a reload.
			setListShownNoAnimation(false);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void setHasOptionsMenu(boolean menuVisibility)
	{
		super.setHasOptionsMenu(menuVisibility);

		// Hiding this fragment's options menu also ends any multi-select mode.
		if (!menuVisibility && mActionModeHelper != null) {
			try {
				mActionModeHelper.finish();
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
	}

	protected List<String> getStarredPackageNames(Context context)
	{
		// Both helpers return a new list that stays empty, not null, when reading preferences
		// fails.
		List<String> packageNames = new ArrayList<>();
		try {
			packageNames.addAll(CloneUtils.getStarredPackageNames(
					PreferenceManager.getDefaultSharedPreferences(context)));
		} catch (Exception e) {
			Log.w(TAG, e);
		}
		return packageNames;
	}

	protected List<String> getRecentlyClonedPackageNames(Context context)
	{
		List<String> packageNames = new ArrayList<>();
		try {
			packageNames.addAll(CloneUtils.getRecentlyClonedPackages(
					PreferenceManager.getDefaultSharedPreferences(context)));
		} catch (Exception e) {
			Log.w(TAG, e);
		}
		return packageNames;
	}
}
