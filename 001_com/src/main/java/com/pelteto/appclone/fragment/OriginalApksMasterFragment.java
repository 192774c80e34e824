/*
 * Lists APK archives stored in the original-APKs directory in four sections (starred, recently
 * cloned, recently added and all) and imports new archives from a file, a folder, an installed
 * app, a typed URL or an in-app browser activity. Every import path ends in addOriginalApks, which
 * takes one URI at a time and hands it to an ApkImportDialog. When that dialog resets, it either
 * continues with the remaining URIs or calls updateData, which may then open the imported package
 * for editing. updateData rebuilds the list on a worker thread through getApplicationInfoHolders,
 * whose parsed results live in static fields guarded by the class lock, and posts the finished
 * list back through mHandler.
 */
package com.pelteto.appclone.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.pelteto.appclone.ApkWebBrowserActivity;
import com.pelteto.appclone.CloneApp;
import com.pelteto.appclone.CloneUtils;
import com.pelteto.appclone.MainActivity;
import com.pelteto.appclone.R;
import com.pelteto.appclone.util.FilePicker;
import com.pelteto.appclone.util.ImportProgressDialog;
import com.pelteto.appclone.util.MessageUtils;
import com.pelteto.appclone.util.TooltipBuilder;
import com.github.clans.fab.FloatingActionMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import util.ActionModeCallback;
import util.PackageUtils;
import util.appcompat.TextInputDialog;

public class OriginalApksMasterFragment
		extends ApkSaveShareFragment {

	private static final String TAG = OriginalApksMasterFragment.class.getSimpleName();

	/**
	 * Request codes 1, 2 and 3. All three browser modes share the third code, so onActivityResult
	 * handles their results in one branch.
	 */
	private static final int REQUEST_CODE_ADD_FROM_FILE = 1;
	private static final int REQUEST_CODE_ADD_FROM_DIRECTORY = REQUEST_CODE_ADD_FROM_FILE + 1;
	private static final int REQUEST_CODE_ADD_FROM_APK_WEB_BROWSER = REQUEST_CODE_ADD_FROM_DIRECTORY + 1;

	/**
	 * Nulling only the file listing is enough to force a re-parse, because
	 * getApplicationInfoHolders reuses its holders only when the new listing equals this field.
	 * The holder list and the fragment reference stay until the next build overwrites them.
	 */
	public static synchronized void clearCache() {

		sCachedApkFiles = null;
	}

	/**
	 * Listing of APK files that sCachedApplicationInfoHolders was built from. It is compared by
	 * equals, so the same set of files with changed contents still hits the cache unless
	 * clearCache ran first.
	 */
	@Nullable
	private static Collection<File> sCachedApkFiles;

	@Nullable
	private static List<CloneApp> sCachedApplicationInfoHolders;

	/**
	 * Instance that built the cache. Another instance rebuilds instead of reusing holders whose
	 * popup overrides call back into this one.
	 */
	@Nullable
	private static OriginalApksMasterFragment sCachedFragment;

	public OriginalApksMasterFragment() {

		mActionModeHelper = new ActionModeCallback<CloneApp>() {

			@Override
			public boolean isSelectable(Object item) {

				// Section header rows can never be selected. Only app rows can be.
				return !(item instanceof CloneApp.HeaderItem);
			}

			@Override
			public boolean onCreateMenu(MenuInflater inflater, Menu menu) {

				inflater.inflate(R.menu.original_apks_action_mode, menu);
				return true;
			}

			@Override
			public boolean onMenuItemClicked(MenuItem menuItem) {

				switch (menuItem.getItemId()) {
					case R.id.menuDelete:
						onDelete(selectedItems);
						return true;
					case R.id.menuShare:
						onShare(selectedItems);
						return true;
					case R.id.menuSave:
						onSave(selectedItems);
						return true;
					case R.id.menuSelectAll:
						selectAll();
						return true;
				}
				return false;
			}

			@Override
			public void onSelectionChanged() {

				// Rebinds the rows so that the selection highlight follows every change.
				notifyDataSetChanged();
			}
		};
	}

	/**
	 * Wraps the URI in a mutable list, because addOriginalApks removes entries from the list it is
	 * given. Passes true so that a single import opens the app for editing afterwards.
	 */
	public void addOriginalApk(@NonNull MainActivity mainActivity,
							  @NonNull Uri uri) {

		addOriginalApks(mainActivity, new ArrayList<>(Collections.singletonList(uri)), true);
	}

	/**
	 * Imports the head of the list and leaves the rest to the dialog. Its onReset calls back here
	 * with editAfterAdd false, so only a one-element batch is edited. With three URIs, the dialogs
	 * run with [b,c]/true, then [c]/false, then []/false, and the last one triggers a reload
	 * without editing.
	 */
	final void addOriginalApks(@NonNull MainActivity mainActivity,
									  @NonNull ArrayList<Uri> uris,
									  final boolean editAfterAdd) {

		if (uris.isEmpty()) {
			return;
		}
		// Removes the head from the caller's own list object, which the dialog then carries
		// forward as the remaining work.
		Uri uri = uris.remove(0);
		Log.i(TAG, "addOriginalApks; uri: " + uri);

		new ApkImportDialog(this, mainActivity, uris, editAfterAdd, mainActivity).copyOriginalApk(uri);
	}

	/**
	 * Deletes each selected archive by its publicSourceDir path. Files already gone are skipped
	 * silently.
	 */
	private void delete(@NonNull final Collection<CloneApp> items) {
		if (!isAdded()) {
			return;
		}
		for (CloneApp item : items) {
			ApplicationInfo applicationInfo = item.getApplicationInfo(getContext());
			String path = applicationInfo.publicSourceDir;

			File file = new File(path);
			if (file.exists()) {
				if (file.delete()) {
					// The meta info file is removed only after the APK itself was deleted, so a
					// failed delete keeps the label data beside the surviving archive.
					FileUtils.deleteQuietly(CloneUtils.getMetaInfoFile(file));

					// Empties the detail pane when it was showing the app that was just deleted.
					if (applicationInfo.equals(mMasterDetailFragment.getSelectedApplicationInfo())) {
						mMasterDetailFragment.clearDetail();
					}
				} else {
					// Reported once for each file that could not be deleted. The loop still
					// continues with the others.
					MessageUtils.showMessage(getActivity(), R.string.message_del_failed, true);
				}
			}
		}
		// Reloads even if some deletions failed, so the list matches the files that are actually
		// on disk.
		updateData();
	}

	/**
	 * Parses each archive into a CloneApp, holding the class lock so that concurrent reloads share
	 * one cache. It returns the cached list unchanged when the listing and the fragment are the
	 * same as before.
	 */
	@NonNull
	private List<CloneApp> getApplicationInfoHolders(@NonNull Collection<File> apkFiles) {
		synchronized (OriginalApksMasterFragment.class) {
			if (apkFiles.equals(sCachedApkFiles) && sCachedFragment == this) {
				return sCachedApplicationInfoHolders;
			}
			Context context = getActivity();
			PackageManager packageManager = context.getPackageManager();

			List<CloneApp> applicationInfoHolders = new ArrayList<>();

			for (File file : apkFiles) {
				String sourceDir = file.getPath();
				PackageInfo packageInfo = packageManager.getPackageArchiveInfo(sourceDir, 0);
				// Files the package manager cannot parse as an APK are left out of the list.
				if (packageInfo == null || packageInfo.applicationInfo == null) {
					continue;
				}
				ApplicationInfo applicationInfo = packageInfo.applicationInfo;
				// The label stored in the JSON meta info file replaces applicationInfo.name. If
				// the file is missing or malformed, the warning is logged and the parsed name is
				// kept.
				try {
					Map<String, String> metaInfoMap = CloneUtils.readJsonMap(CloneUtils.getMetaInfoFile(file));
					applicationInfo.name = (String) metaInfoMap.get("applicationLabel");
				} catch (Exception e) {
					Log.w(TAG, e);
				}
				// An archive's ApplicationInfo does not point at its file by default. Setting both
				// paths lets later lookups, such as delete and the new-item timestamp, find the
				// archive.
				applicationInfo.sourceDir = sourceDir;
				applicationInfo.publicSourceDir = sourceDir;

				// Each holder's popup is redirected to getPopupMenu, so the row menu becomes the
				// save, share and delete tooltip.
				CloneApp app = new CloneApp(applicationInfo,
						packageInfo.versionCode, packageInfo.versionName) {

					@Override
					@NonNull
					public PopupMenu createPopupMenu(@NonNull View anchorView, @NonNull MainActivity activity) {
						return getPopupMenu(anchorView, activity, this);
					}
				};
				// Icon loaded from the archive at this fragment's icon size. This runs on the
				// worker thread, which keeps decoding off the UI.
				app.icon = PackageUtils.loadArchiveIcon(context, file, mIconSize);

				applicationInfoHolders.add(app);
			}
			sCachedApkFiles = apkFiles;
			sCachedApplicationInfoHolders = applicationInfoHolders;
			sCachedFragment = this;
			return applicationInfoHolders;
		}
	}

	@NonNull
	private PopupMenu getPopupMenu(@NonNull final View anchorView,
								   @NonNull final MainActivity activity,
								   @NonNull final CloneApp item) {

		// PopupMenu subclass whose show() never shows a menu. It opens the tooltip built by
		// showPopupMenu instead.
		return new PopupMenu(activity, anchorView) {

			@Override
			public void show() {

				showPopupMenu(anchorView, item);
			}
		};
	}

	private void onAddFromDirectory() {

		if (!isAdded()) {
			return;
		}
		FilePicker.showFolderPicker(this, REQUEST_CODE_ADD_FROM_DIRECTORY, R.string.title_choose_folder, false);
	}

	private void onAddFromFile() {

		if (!isAdded()) {
			return;
		}
		FilePicker.showFilePicker(this, REQUEST_CODE_ADD_FROM_FILE, R.string.title_choose_file,
				new String[]{"apk"});
	}

	/**
	 * Lets the user pick an installed app and imports its base APK. The list comes from the
	 * installed-apps tab of the same activity.
	 */
	private void onAddFromInstalledApp() {

		if (!isAdded()) {
			return;
		}
		final MainActivity activity = (MainActivity) getActivity();
		final OriginalAppsMasterFragment originalAppsFragment =
				(OriginalAppsMasterFragment) activity.originalAppsTab.master;
		final List<ApplicationInfo> installedApplications = originalAppsFragment.getInstalledApplications();

		// skip apps that are clones themselves
		Iterator<ApplicationInfo> iterator = installedApplications.iterator();
		while (iterator.hasNext()) {
			ApplicationInfo applicationInfo = iterator.next();
			try {
				// Apps carrying the originalPackageName metadata key are removed. Any exception
				// while reading the metadata is logged, and that app stays in the list.
				if (applicationInfo.metaData != null) {
					if (applicationInfo.metaData.containsKey("com.pelteto.appclone.originalPackageName")) {
						iterator.remove();
					}
				}
			} catch (Exception e) {
				Log.w(TAG, e);
			}
		}
		final Context context = getContext();
		PackageUtils.DialogConfig dialogConfig = PackageUtils.createAppPickerDialog(context,
				installedApplications, new PackageUtils.SelectionListener() {

					@Override
					public void onAppSelected(@NonNull String packageName) {
						// The pick can arrive after the fragment has been detached. In that case
						// nothing is imported.
						if (!isAdded()) {
							return;
						}
						ApplicationInfo applicationInfo = PackageUtils.getApplicationInfo(context, packageName);
						if (applicationInfo == null) {
							return;
						}
						// Split-APK apps are refused with a dialog, because only the single file
						// at publicSourceDir would be copied.
						if (PackageUtils.isSplitApk(applicationInfo)) {
							new AlertDialog.Builder(context)
									.setTitle(PackageUtils.getAppLabel(context, packageName))
									.setMessage(R.string.message_cannot_clone_split_apk)
									.setPositiveButton(android.R.string.ok, null)
									.show();
							return;
						}
						String path = applicationInfo.publicSourceDir;
						Uri uri = Uri.fromFile(new File(path));

						addOriginalApk(((MainActivity) getActivity()), uri);
					}

				}, new PackageUtils.IconProvider() {

					@Override
					public Drawable loadIcon(@NonNull String packageName) {
						return originalAppsFragment.getApplicationIcon(packageName);
					}

				});
		AlertDialog appPickerDialog = new AlertDialog.Builder(context)
				.setTitle(R.string.menu_add_from_installed_app)
				.setItems(dialogConfig.items, dialogConfig.onClickListener)
				.setNegativeButton(android.R.string.cancel, null)
				.create();
		appPickerDialog.setOnShowListener(dialogConfig.onShowListener);
		// Not cancelable by back or an outside tap. The explicit cancel button is the only way
		// out.
		appPickerDialog.setCancelable(false);
		appPickerDialog.show();
	}

	/**
	 * Asks for a URL and imports it.
	 */
	private void onAddFromUrl() {

		if (!isAdded()) {
			return;
		}
		final Activity activity = getActivity();
		final TextInputDialog dialog = new TextInputDialog(activity) {

			@Override
			public EditText createEditText() {
				final EditText editText = super.createEditText();
				editText.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
				return editText;
			}
		};
		dialog.setTitle(R.string.title_enter_url)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						// replaceFirst rewrites a share link whose path is /file/d/<id>/view into
						// the export=download form, keeping the captured id. Any other text passes
						// through unchanged.
						try {
							// turn Google Drive share links into direct download links
							final Uri uri = Uri.parse(dialog.getText().toString()
									.replaceFirst(".*://drive.google.com/file/d/(.*)/view.*",
									"https://drive.google.com/uc?authuser=0&id=$1&export=download"));

							// The import starts 250 ms later from the handler, after this click
							// callback has returned. The file, folder and browser result paths use
							// the same delay.
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									addOriginalApk(((MainActivity) activity), uri);
								}
							}, 250L);
						} catch (Exception e) {
							Log.w(TAG, e);
							MessageUtils.showMessage(activity, R.string.message_invalid_url);
						}
					}

				}).setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	private void onDelete(@NonNull final Collection<CloneApp> items) {
		if (!isAdded()) {
			return;
		}
		// Duplicates are removed first, so the singular or plural wording reflects the number of
		// distinct apps.
		MyMasterFragment.removeDuplicates(items);

		FragmentActivity context = getActivity();
		new AlertDialog.Builder(context)
				.setTitle(items.size() == 1 ? R.string.msg_delete_this_app : R.string.msg_delete_these_apps)
				.setMessage(items.size() == 1 ? R.string.msg_delete_app_description
						: R.string.msg_delete_apps_description)
				.setPositiveButton(R.string.action_delete, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						// Deletion happens only on confirmation. delete re-checks isAdded, because
						// the fragment may detach while the dialog is open.
						delete(items);
					}

				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Shows save, share and delete actions for one archive anchored at the row. Each action wraps
	 * the item in a singleton collection and reuses the bulk handlers. Any failure while building
	 * the tooltip is only logged.
	 */
	private void showPopupMenu(@NonNull View anchorView, @NonNull final CloneApp item) {

		try {
			Context context = getContext();
			item.getApplicationInfo(context);

			new TooltipBuilder(context)
					.setTitleResId(R.string.title_what_to_do_with_apk)
					.addActionRes(R.drawable.ic_save_white_24dp, R.string.action_save, new Runnable() {

						@Override
						public void run() {
							onSave(Collections.singleton(item));
						}

					})
					.addActionRes(R.drawable.ic_share_white_24dp, R.string.action_share, new Runnable() {

						@Override
						public void run() {
							onShare(Collections.singleton(item));
						}

					})
					.addActionRes(R.drawable.ic_delete_white_24dp, R.string.action_delete, new Runnable() {

						@Override
						public void run() {
							onDelete(Collections.singleton(item));
						}

					})
					.show(anchorView);
		} catch (Exception e) {
			Log.w(TAG, e);
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_original_apks, container, false);

		final FloatingActionMenu menu = (FloatingActionMenu) view.findViewById(R.id.fab_grouped);
		// Each add button closes the floating menu before it starts its action.
		menu.setClosedOnTouchOutside(true);
		view.findViewById(R.id.fab_add_from_file).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.close(true);
				onAddFromFile();
			}

		});
		view.findViewById(R.id.fab_add_from_directory).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.close(true);
				onAddFromDirectory();
			}

		});
		view.findViewById(R.id.fab_add_from_installed_app).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menu.close(true);
				onAddFromInstalledApp();
			}

		});
		view.findViewById(R.id.fab_add_from_apkmirror).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View onClickListener) {
				menu.close(true);
				onAddFromApkMirror(null);
			}

		});
		view.findViewById(R.id.fab_add_from_apkpure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View onClickListener) {
				menu.close(true);
				onAddFromApkPure(null);
			}

		});
		view.findViewById(R.id.fab_add_from_web).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View onClickListener) {
				menu.close(true);
				onAddFromWeb(null);
			}

		});
		view.findViewById(R.id.fab_add_from_url).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View onClickListener) {
				menu.close(true);
				onAddFromUrl();
			}

		});
		// The list view built by the superclass is inserted into this layout's container rather
		// than returned directly.
		ViewGroup recyclerViewContainer = (ViewGroup) view.findViewById(R.id.recyclerViewContainer);
		recyclerViewContainer.addView(super.onCreateView(inflater, container, savedInstanceState));

		return view;
	}

	/**
	 * Opens ApkWebBrowserActivity in the mode named by the extra, with an optional search query
	 * that may be null. The result arrives in onActivityResult with the shared browser request
	 * code.
	 */
	public void onAddFromApkMirror(String query) {

		if (!isAdded()) {
			return;
		}
		Context context = getContext();
		Intent intent = new Intent(context, ApkWebBrowserActivity.class);
		intent.putExtra("mode", "apkmirror");
		intent.putExtra("search_query", query);
		startActivityForResult(intent, REQUEST_CODE_ADD_FROM_APK_WEB_BROWSER);
	}

	public void onAddFromApkPure(String query) {

		if (!isAdded()) {
			return;
		}
		Context context = getContext();
		Intent intent = new Intent(context, ApkWebBrowserActivity.class);
		intent.putExtra("mode", "apkpure");
		intent.putExtra("search_query", query);
		startActivityForResult(intent, REQUEST_CODE_ADD_FROM_APK_WEB_BROWSER);
	}

	public void onAddFromWeb(String query) {

		if (!isAdded()) {
			return;
		}
		Context context = getContext();
		Intent intent = new Intent(context, ApkWebBrowserActivity.class);
		intent.putExtra("mode", "web");
		intent.putExtra("search_query", query);
		startActivityForResult(intent, REQUEST_CODE_ADD_FROM_APK_WEB_BROWSER);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!isAdded()) {
			return;
		}
		// Canceled results and unknown request codes fall through to the superclass.
		if (resultCode == Activity.RESULT_OK) {
			final MainActivity activity = (MainActivity) getActivity();

			if (requestCode == REQUEST_CODE_ADD_FROM_FILE) {
				// Prefers the file returned by FilePicker and falls back to the intent's data URI
				// when there is none.
				File resultFile = FilePicker.getResultFile(data);
				final Uri uri = resultFile != null ? Uri.fromFile(resultFile) :
						data.getData();

				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						addOriginalApk(activity, uri);
					}
				}, 250L);
				return;
			} else if (requestCode == REQUEST_CODE_ADD_FROM_DIRECTORY) {
				File resultFile = FilePicker.getResultFile(data);
				if (resultFile != null) {
					// Lists only .apk files directly inside the folder, without recursion. All of
					// them are imported as one chained batch.
					Collection<File> files = FileUtils.listFiles(resultFile, new String[]{"apk"}, false);
					if (!files.isEmpty()) {
						final ArrayList<Uri> uris = new ArrayList<>();
						for (File file : files) {
							uris.add(Uri.fromFile(file));
						}
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								addOriginalApks(activity, uris, true);
							}
						}, 250L);
						return;
					}
					// Shown when the folder holds no APKs. A null folder result does nothing at
					// all.
					MessageUtils.showMessage(getActivity(), R.string.message_no_apks_found, true);
				}
				return;
			} else if (requestCode == REQUEST_CODE_ADD_FROM_APK_WEB_BROWSER) {
				// The browser activity returns the downloaded APK as the intent data.
				final Uri uri = data.getData();

				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						addOriginalApk(activity, uri);
					}
				}, 250L);
				return;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public int getEmptyViewResId() {

		return R.layout.original_apps_empty_view;
	}

	/**
	 * Runs the superclass refresh, then this fragment's reload without a completion callback.
	 */
	@Override
	public void updateData() {

		super.updateData();
		updateData(null);
	}

	/**
	 * Rebuilds the four sections off the main thread. onComplete runs on the main thread only if
	 * the fragment is still attached when the result is applied.
	 */
	public void updateData(@Nullable final Runnable onComplete) {

		// finish ActionMode if it is already shown
		if (mActionModeHelper != null) {
			mActionModeHelper.finish();
		}
		// Clearing first makes getApplicationInfoHolders re-parse every archive instead of
		// returning the old holders.
		clearCache();

		if (mAdapter != null) {
			rememberScrollPosition();
			// mUpdating stays true until the posted result has been applied, or until the worker
			// fails. Both paths reset it.
			mUpdating = true;
			mAdapter.clear();

			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						Context context = getContext();

						List<CloneApp> starredApplications = new ArrayList<>();
						List<CloneApp> recentlyClonedApplications = new ArrayList<>();
						List<CloneApp> newOriginalApplications = new ArrayList<>();
						List<CloneApp> originalApplications = new ArrayList<>();

						List<String> starredPackageNames = getStarredPackageNames(context);
						List<String> recentPackageNames = getRecentlyClonedPackageNames(context);

						// Lists only .apk files directly in the original-APKs directory.
						Collection<File> apkFiles = FileUtils.listFiles(
								CloneUtils.getOriginalApksDir(context), new String[]{"apk"}, false);
						for (CloneApp item : getApplicationInfoHolders(apkFiles)) {
							originalApplications.add(item);

							String packageName = item.packageName;
							// An app can appear in several sections. Each section gets its own
							// wrapper item, and each wrapper keeps the tooltip popup.
							if (starredPackageNames.contains(packageName)) {
								starredApplications.add(new CloneApp.LockedAppItem(item) {

									@Override
									@NonNull
									public PopupMenu createPopupMenu(@NonNull View anchorView, @NonNull MainActivity activity) {
										return getPopupMenu(anchorView, activity, this);
									}
								});
							}
							if (recentPackageNames.contains(packageName)) {
								recentlyClonedApplications.add(new CloneApp.PlainAppItem(item) {

									@Override
									@NonNull
									public PopupMenu createPopupMenu(@NonNull View anchorView, @NonNull MainActivity activity) {
										return getPopupMenu(anchorView, activity, this);
									}
								});
							}
							try {
								ApplicationInfo applicationInfo = item.getApplicationInfo((Context) null);
								String sourceDir = applicationInfo.publicSourceDir;
								long lastModified = new File(sourceDir).lastModified();

								// Two days in milliseconds is 2 × 24 × 3600 × 1000 = 172800000.
								// Archives modified within that window count as new. A failure to
								// read the timestamp only drops the item from this section.
								long twoDays = 172800000L;
								if (System.currentTimeMillis() - lastModified < twoDays) {
									newOriginalApplications.add(new CloneApp.TimestampedAppItem(item, lastModified) {

										@Override
										@NonNull
										public PopupMenu createPopupMenu(@NonNull View anchorView, @NonNull MainActivity activity) {
											return getPopupMenu(anchorView, activity, this);
										}
									});
								}
							} catch (Exception e) {
								Log.w(TAG, e);
							}
						}
						// Each section receives a header only when it has items, so empty sections
						// show nothing at all.
						if (!starredApplications.isEmpty()) {
							Collections.sort(starredApplications);
							String resultLabel = context.getString(R.string.app_list_starred);
							starredApplications.add(0, new CloneApp.HeaderItem(resultLabel));
						}
						if (!recentlyClonedApplications.isEmpty()) {
							Collections.sort(recentlyClonedApplications);
							String resultLabel = context.getString(R.string.app_list_recently_cloned);
							// This header's popup offers to clear the recently cloned list from
							// the default preferences and then reload.
							recentlyClonedApplications.add(0, new CloneApp.HeaderItem(resultLabel) {

								@NonNull
								@Override
								public PopupMenu createPopupMenu(@NonNull View anchorView, @NonNull final MainActivity activity) {
									PopupMenu popupMenu = new PopupMenu(activity, anchorView);
									final MenuItem clearMenuItem = popupMenu.getMenu()
											.add(R.string.menu_clear_list);
									popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

										@Override
										public boolean onMenuItemClick(MenuItem menuItem) {
											if (menuItem == clearMenuItem) {
												SharedPreferences preferences =
														PreferenceManager.getDefaultSharedPreferences(activity);
												CloneUtils.clearRecentlyClonedPackages(preferences);
												updateData();
											}
											return true;
										}

									});
									return popupMenu;
								}
							});
						}
						if (!newOriginalApplications.isEmpty()) {
							// Sorts newest first by file timestamp and keeps at most five. With
							// eight new archives, subList(0, 5) keeps the five latest. The subList
							// view is copied so that the header can be inserted at index 0.
							Collections.sort(newOriginalApplications, new Comparator<CloneApp>() {

								@Override
								public int compare(CloneApp commonAppItem1, CloneApp commonAppItem2) {
									long a = ((CloneApp.TimestampedAppItem) commonAppItem1).timestamp;
									long b = ((CloneApp.TimestampedAppItem) commonAppItem2).timestamp;
									return Long.compare(b, a);
								}
							});
							List<CloneApp> lastAddedApps = newOriginalApplications.subList(
									0, Math.min(5, newOriginalApplications.size()));
							newOriginalApplications = new ArrayList<>(lastAddedApps);

							String resultLabel = context.getString(R.string.app_list_new_original_apps);
							newOriginalApplications.add(0, new CloneApp.HeaderItem(resultLabel));
						}
						if (!originalApplications.isEmpty()) {
							Collections.sort(originalApplications);
							String resultLabel = context.getString(R.string.app_list_original);
							originalApplications.add(0, new CloneApp.HeaderItem(resultLabel));
						}
						// Inserting each list at index 0 in turn yields the final order: starred,
						// recent, new, then all.
						originalApplications.addAll(0, newOriginalApplications);
						originalApplications.addAll(0, recentlyClonedApplications);
						originalApplications.addAll(0, starredApplications);

						final List<CloneApp> finalOriginalApplications = originalApplications;

						// Adapter changes happen on the handler's thread. The result is discarded
						// if the fragment detached while the worker was running.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								try {
									if (isAdded()) {
										mAdapter.clear();
										mAdapter.addAll(finalOriginalApplications);
										recallScrollPosition();
										preselectFirstItem();
										if (onComplete != null) {
											onComplete.run();
										}
									}
								} catch (Exception ignored) {
								}
								// Reset even when applying the result threw, because that
								// exception is swallowed.
								mUpdating = false;
							}
						});
					} catch (Exception e) {
						Log.w(TAG, e);
						mUpdating = false;
					}
				}
			};
			t.start();
		}
	}

	/**
	 * Progress dialog for one copy that also carries the remaining URIs of the batch. The
	 * constructor receives the same activity twice: once for the superclass and once for
	 * continuing the chain.
	 */
	static final class ApkImportDialog
			extends ImportProgressDialog {

		OriginalApksMasterFragment fragment;
		ArrayList uris;
		boolean editAfterAdd;
		private MainActivity mainActivity;

		@Nullable
		String packageName;

		ApkImportDialog(OriginalApksMasterFragment fragment,
								  MainActivity activity,
								  ArrayList uris,
								  boolean editAfterAdd,
								  MainActivity mainActivity) {

			super(activity);
			this.fragment = fragment;
			this.uris = uris;
			this.editAfterAdd = editAfterAdd;
			this.mainActivity = mainActivity;
		}

		/**
		 * Records the package name of the copied APK so that EditImportedApk can open it after the
		 * reload.
		 */
		@Override
		public void onCopyFinished(String packageName) {

			super.onCopyFinished(packageName);
			this.packageName = packageName;
		}

		/**
		 * Continues the batch while URIs remain. After the last one, it reloads the list and
		 * passes EditImportedApk as the completion callback, so editing starts only once the list
		 * is fresh.
		 */
		@Override
		public void onReset() {
			if (uris.isEmpty()) {
				fragment.updateData(new EditImportedApk(
								this));
				return;
			}
			fragment.addOriginalApks(mainActivity, uris, false);
		}
	}

	/**
	 * Completion callback that opens the imported package for editing. It does so only for single
	 * imports, where editAfterAdd is still true, and only if a package name was recorded.
	 */
	static final class EditImportedApk
			implements Runnable {

		private final ApkImportDialog owner;

		EditImportedApk(ApkImportDialog that) {

			this.owner = that;
		}

		@Override
		public void run() {
			if (owner.editAfterAdd) {
				if (owner.packageName != null) {
					owner.fragment.onEditApp(owner.packageName);
				}
			}
		}
	}
}
