/*
 * Drives the main studio screen. It loads a device model and its frames through an activity-scoped
 * view model, shows them in the preview view, and lets the user pick a screenshot, change the
 * frame or background color, and save or share the rendered image. onCreate chooses one of two
 * modes from whether the arguments contain "args_model_id". Model mode shows that model with a
 * star action for making it the default. Otherwise the default model from ConfigPrefs is shown
 * with a share action and a bottom drawer menu. onActivityCreated does the first load,
 * onResumeRefresh reloads when needed, and onDataChanged syncs the menu items once data arrives.
 */
package cn.elratix.snapmod.ui.studio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProviders;

import app.base.MvvmFragment;
import app.ui.lce.InstantLceAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.DialogColorChooserExtKt;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.ModelWithFrame;
import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.service.ScreenshotsAwareService;
import cn.elratix.snapmod.ui.AppIntroActivity;
import cn.elratix.snapmod.ui.ContainerActivity;
import cn.elratix.snapmod.ui.ContainerWithAppbarActivity;
import cn.elratix.snapmod.catalog.ColorPalette;
import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.ImagePicker;
import cn.elratix.snapmod.catalog.MediaScanner;
import cn.elratix.snapmod.catalog.Preferences;
import cn.elratix.snapmod.catalog.ResourceStrings;
import cn.elratix.snapmod.catalog.RuntimeFlags;
import cn.elratix.snapmod.catalog.ScreenshotSaver;
import cn.elratix.snapmod.catalog.ShareAnalytics;
import cn.elratix.snapmod.catalog.ShareHelper;
import cn.elratix.snapmod.catalog.UnlockDialogManager;
import cn.elratix.snapmod.catalog.UsageLimiter;
import cn.elratix.snapmod.util.billing.GooglePlayBillingManager;
import cn.elratix.snapmod.catalog.ScreenshotRenderer.RenderConfig;
import cn.elratix.snapmod.widget.PreviewView;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;

import io.reactivex.functions.Consumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Implements ShareAnalytics.ScreenInfo so analytics can read the screen name, and
 * UnlockDialogManager.UnlockListener so a completed unlock refreshes the drawer's pro item and the
 * screenshot service.
 */
public final class StudioFragment extends MvvmFragment<ModelWithFrame, StudioViewModel, PreviewView> implements ShareAnalytics.ScreenInfo, UnlockDialogManager.UnlockListener {
   @BindView(R.id.appbar_bottom)
   public BottomAppBar appBarBottom;
   @BindView(R.id.bottom_drawer)
   public LinearLayout bottomDrawer;
   @BindView(R.id.navigation_view)
   public NavigationView bottomDrawerNavigationView;
   @BindView(R.id.setting_toolbar)
   public Toolbar bottomDrawerToolbar;
   /**
    * True while a save request is in flight. saveImage sets it, and both the success and error
    * consumers clear it, so taps in between are ignored.
    */
   private boolean saving;
   /**
    * Set once in onCreate and never changed afterwards. It selects the top menu, the title, the
    * bottom navigation icon, the analytics name and where modelId comes from.
    */
   private boolean modelMode;
   /**
    * Created in setupBottomDrawer and null before the view exists, so every user checks it for
    * null first.
    */
   private BottomSheetBehavior<View> bottomSheetBehavior;
   /**
    * Captured in onPrepareOptionsMenu and enabled again in onDataChanged once data arrives.
    */
   private MenuItem saveItem;
   private MenuItem switchFrameItem;
   private MenuItem switchColorItem;
   /**
    * Only found in model mode by setupToolbar. In default mode it stays null, so the star-icon
    * updates are skipped.
    */
   private MenuItem starItem;
   /**
    * Created and registered in onActivityCreated, and unregistered in onDestroy.
    */
   private UnlockDialogManager unlockDialogManager;
   @BindView(R.id.toolbar)
   public Toolbar toolbar;
   private HashMap viewCache;
   /**
    * Built on first getValue, which needs an attached activity. It cannot be cancelled by the
    * user, so it stays up until saveImage's consumers cancel it.
    */
   private final Lazy savingDialog;
   /**
    * Built on first show. The color the user picks goes to applyRenderBgColor, which sets the
    * preview's render background.
    */
   private final Lazy colorDialog;
   /**
    * -1 until onActivityCreated runs. In default mode it mirrors the ConfigPrefs default id; in
    * model mode it comes from the arguments.
    */
   private long modelId;
   /**
    * Single shared factory. Its two methods produce the default-mode or the model-mode fragment.
    */
   public static final StudioFragment.Factory FACTORY = new StudioFragment.Factory(null);

   /**
    * Only wraps the two dialogs in lazies. Neither dialog is created until first used, because
    * both need the host activity.
    */
   public StudioFragment() {
      this.savingDialog = LazyKt.lazy(new Function0<MaterialDialog>() {
         @Override
         public final MaterialDialog invoke() {
            FragmentActivity activity = StudioFragment.this.getActivity();
            // A detached fragment gets a NullPointerException here instead of a dialog.
            if(activity == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(Integer.valueOf(R.string.dialog_text_saving), null);
            dialog.message(Integer.valueOf(R.string.dialog_text_waiting), null, null);
            dialog.cancelable(false);
            return dialog;
         }
      });
      this.colorDialog = LazyKt.lazy(new Function0<MaterialDialog>() {
         @Override
         public final MaterialDialog invoke() {
            FragmentActivity activity = StudioFragment.this.getActivity();
            if(activity == null) {
               Intrinsics.throwNpe();
               throw null;
            }

            Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
            MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
            dialog.title(Integer.valueOf(R.string.color_chooser_dialog_title), null);
            // The callback receives the chosen color as an Integer and unboxes it into
            // applyRenderBgColor's int parameter.
            return DialogColorChooserExtKt.colorChooser(dialog, ColorPalette.INSTANCE.getColors(), ColorPalette.INSTANCE.getSubColors(), null, true, true, true, false, new Function2<MaterialDialog, Integer, Unit>() {
               @Override
               public Unit invoke(MaterialDialog shownDialog, Integer color) {
                  StudioFragment.this.applyRenderBgColor(color);
                  return Unit.INSTANCE;
               }
            });
         }
      });
      // -1 marks that no model id has been resolved yet.
      this.modelId = -1L;
   }

   @Override
   public void releaseViews() {
      HashMap cache = this.viewCache;
      if(cache != null) {
         cache.clear();
      }
   }

   @Override
   public int getLayoutId() {
      return R.layout.fragment_studio;
   }

   @Override
   public void onResumeRefresh() {
      super.onResumeRefresh();
      // && binds tighter than ||, so the changed-default check applies only outside model mode. A
      // visible error view (VISIBLE) or the runtime flag forces a reload in either mode; model
      // mode reloads its own model. The flag is cleared after the reload so it only triggers once.
      if(!this.modelMode && ConfigPrefs.INSTANCE.getDefaultModelId() != this.modelId || this.getErrorView().getVisibility() == View.VISIBLE || RuntimeFlags.INSTANCE.isEnabled()) {
         // Example: in default mode, the default changes from 3 to 7 in another screen. On return,
         // 7 != 3, so modelId becomes 7 and model 7 is loaded.
         this.modelId = this.modelMode ? this.modelId : ConfigPrefs.INSTANCE.getDefaultModelId();
         this.getViewModel().loadModel(this.modelId);
         RuntimeFlags.INSTANCE.setEnabled(false);
      }

   }

   /**
    * Scoped to the activity, so fragments in the same activity get the same StudioViewModel
    * instance. It throws NullPointerException if the fragment is not attached.
    */
   @Override
   public StudioViewModel createViewModel() {
      FragmentActivity activity = this.getActivity();
      if(activity != null) {
         StudioViewModel model = ViewModelProviders.of(activity).get(StudioViewModel.class);
         Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders.of(ac\u2026dioViewModel::class.java)");
         return model;
      } else {
         Intrinsics.throwNpe();
         throw null;
      }
   }

   /**
    * When the sheet is in any state other than hidden, it is hidden and true is returned without
    * asking the base class. A null behavior also returns true.
    */
   @Override
   public boolean isReady() {
      BottomSheetBehavior<View> behavior = this.bottomSheetBehavior;
      // Only the hidden state lets back leave the screen
      if(behavior != null && behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
         return super.isReady();
      }

      BottomSheetBehavior<View> hidingBehavior = this.bottomSheetBehavior;
      if(hidingBehavior != null) {
         hidingBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
      }

      return true;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      long id;
      // Model mode reads the id from the arguments and falls back to -1 if they are missing.
      // Default mode takes the stored default.
      if(this.modelMode) {
         Bundle arguments = this.getArguments();
         id = -1L;
         if(arguments != null) {
            id = arguments.getLong("args_model_id", -1L);
         }
      } else {
         id = ConfigPrefs.INSTANCE.getDefaultModelId();
      }

      this.modelId = id;
      this.getViewModel().loadModel(this.modelId);
      View view = this.getView();
      if(view != null) {
         // Runs 250 ms after activity creation. It only acts in model mode while the onboarding
         // flag is set, and the flag is cleared before the prompt is shown.
         view.postDelayed(new Runnable() {
            @Override
            public final void run() {
               if(StudioFragment.this.modelMode && ConfigPrefs.INSTANCE.isOnBoardingModelAsDefault()) {
                  ConfigPrefs.INSTANCE.setOnBoardingModelAsDefault(false);
                  // Points the user at the star action once
                  MaterialTapTargetPrompt.Builder prompt = new MaterialTapTargetPrompt.Builder(StudioFragment.this);
                  prompt.setPrimaryText(R.string.tips_set_model_as_default);
                  prompt.setBackgroundColour(Color.parseColor("#4A4A4A"));
                  prompt.setAnimationInterpolator(new FastOutSlowInInterpolator());
                  prompt.setIcon(R.drawable.ic_outline_star_border_24px);
                  prompt.setTarget(R.id.action_star);
                  prompt.show();
               }

            }
         }, 250L);
      }

      FragmentActivity activity = this.getActivity();
      if(activity != null) {
         Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
         // Registered with this fragment as the listener, so onUnlocked fires after an unlock.
         this.unlockDialogManager = new UnlockDialogManager(activity, this);
         UnlockDialogManager manager = this.unlockDialogManager;
         if(manager != null) {
            manager.register();
         }

         Activity hostActivity = this.getActivity();
         // Handles the intent that launched the host activity, so an image shared into the app at
         // launch lands in the preview. Later intents come through onNewIntent.
         this.handleSendIntent(hostActivity != null ? hostActivity.getIntent() : null);
      } else {
         Intrinsics.throwNpe();
         throw null;
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Sets the display that switches between the loading, content and error states.
      this.setStateDisplay(new InstantLceAnimator());
      Bundle arguments = this.getArguments();
      boolean hasModelId;
      if(arguments != null && arguments.containsKey("args_model_id")) {
         hasModelId = true;
      } else {
         hasModelId = false;
      }

      // Only the key's presence counts, so a fragment made with id -1 is still in model mode. It
      // must be set before trackScreen, which reads getScreenName.
      this.modelMode = hasModelId;
      // Opened here and closed in onDestroy, so the billing connection spans the fragment's whole
      // life.
      GooglePlayBillingManager.Companion.getInstance().startConnection();
      ShareAnalytics.INSTANCE.trackScreen(this);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      boolean handled;
      // These ids come from the menus_bottom_app_bar menu inflated in onCreateOptionsMenu. Any
      // other id goes to the base class.
      switch(item.getItemId()) {
      case R.id.action_save:
         this.saveImageAction();
         handled = true;
         break;
      case R.id.action_switch_color:
         this.showColorDialog();
         handled = true;
         break;
      case R.id.action_switch_frame:
         this.switchFrame();
         handled = true;
         break;
      default:
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      UnlockDialogManager manager = this.unlockDialogManager;
      if(manager != null) {
         manager.unregister();
      }

      // Closes the connection opened in onCreate.
      GooglePlayBillingManager.Companion.getInstance().endConnection();
   }

   /**
    * Returns a fixed name per mode for analytics: the literal below in model mode, and "Snapmod"
    * otherwise.
    */
   @Override
   public String getScreenName() {
      String title;
      if(this.modelMode) {
         title = "机型查看";
      } else {
         title = "Snapmod";
      }

      return title;
   }

   public Activity getHostActivity() {
      return this.getActivity();
   }

   /**
    * Turns bottomDrawer into a bottom sheet that starts hidden. The sheet is opened from the
    * bottom bar's navigation icon and closed by the drawer toolbar's close action. Any unbound
    * view throws UninitializedPropertyAccessException naming the field.
    */
   private final void setupBottomDrawer() {
      LinearLayout drawer = this.bottomDrawer;
      if(drawer != null) {
         // BottomSheetBehavior.from throws IllegalArgumentException if the drawer is not a child
         // of a CoordinatorLayout using a BottomSheetBehavior.
         this.bottomSheetBehavior = BottomSheetBehavior.<View>from(drawer);
         BottomSheetBehavior<View> behavior = this.bottomSheetBehavior;
         if(behavior != null) {
            behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
               @Override
               public void onStateChanged(View bottomSheet, int newState) {
                  Intrinsics.checkParameterIsNotNull(bottomSheet, "bottomSheet");
                  LinearLayout layout;
                  float elevation;
                  // The sheet has a 16dp shadow while showing and none while hidden.
                  if(newState == BottomSheetBehavior.STATE_HIDDEN) {
                     layout = StudioFragment.this.getBottomDrawerLayout();
                     elevation = 0.0F;
                  } else {
                     layout = StudioFragment.this.getBottomDrawerLayout();
                     elevation = ConvertUtils.dp2px(16.0F);
                  }

                  layout.setElevation(elevation);
               }

               @Override
               public void onSlide(View bottomSheet, float slideOffset) {
                  Intrinsics.checkParameterIsNotNull(bottomSheet, "bottomSheet");
               }
            });
         }

         BottomSheetBehavior<View> initialBehavior = this.bottomSheetBehavior;
         if(initialBehavior != null) {
            // Starts hidden so the drawer does not cover the preview when the view is created.
            initialBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
         }

         // Model mode drops the navigation icon, which leaves the bottom bar with no visible way
         // to open the drawer.
         if(this.modelMode) {
            Toolbar appBar = this.appBarBottom;
            if(appBar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("appBarBottom");
               throw null;
            }

            appBar.setNavigationIcon((Drawable)null);
         } else {
            Toolbar appBar = this.appBarBottom;
            if(appBar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("appBarBottom");
               throw null;
            }

            appBar.setNavigationIcon(R.drawable.ic_outline_menu_24px);
         }

         Toolbar appBar = this.appBarBottom;
         if(appBar != null) {
            appBar.setNavigationOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View view) {
                  BottomSheetBehavior<View> sheetBehavior = StudioFragment.this.bottomSheetBehavior;
                  if(sheetBehavior != null) {
                     // Opens the sheet in the collapsed state rather than fully expanded.
                     sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                  }

               }
            });
            NavigationView navigationView = this.bottomDrawerNavigationView;
            if(navigationView != null) {
               // Each item opens another screen or, for the pro item, the unlock dialog. Unknown
               // ids do nothing.
               navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
                  @Override
                  public final boolean onNavigationItemSelected(MenuItem item) {
                     Intrinsics.checkParameterIsNotNull(item, "item");
                     UnlockDialogManager manager;
                     switch(item.getItemId()) {
                     case R.id.action_custom_model:
                        ContainerWithAppbarActivity.companion.startCustomModel(StudioFragment.this.getContext());
                        break;
                     case R.id.action_nav_about:
                        ContainerWithAppbarActivity.companion.startAbout(StudioFragment.this.getContext());
                        break;
                     case R.id.action_nav_basic_settings:
                        ContainerWithAppbarActivity.companion.startBasicSettings(StudioFragment.this.getContext());
                        break;
                     case R.id.action_nav_intro:
                        AppIntroActivity.companion.startIntro(StudioFragment.this.getContext());
                        break;
                     case R.id.action_nav_models:
                        ContainerWithAppbarActivity.companion.startModelList(StudioFragment.this.getContext());
                        break;
                     case R.id.action_nav_render_settings:
                        ContainerWithAppbarActivity.companion.startRenderSettings(StudioFragment.this.getContext());
                        break;
                     case R.id.action_nav_template:
                        ContainerActivity.companion.startTemplateMaker(StudioFragment.this.getContext());
                        break;
                     case R.id.action_nav_unlock_pro:
                        manager = StudioFragment.this.unlockDialogManager;
                        if(manager != null) {
                           manager.showUnlockDialog();
                        }
                        break;
                     default:
                        break;
                     }

                     // Returning false keeps the NavigationView from marking the tapped item as
                     // selected.
                     return false;
                  }
               });
               // Needs bottomDrawerNavigationView bound, which the enclosing null check ensures.
               this.updateUnlockProItem();
               Activity activity = this.getActivity();
               if(activity != null) {
                  MenuInflater inflater = activity.getMenuInflater();
                  if(inflater != null) {
                     Toolbar drawerToolbar = this.bottomDrawerToolbar;
                     if(drawerToolbar != null) {
                        // The close action lives in the drawer's own toolbar, separate from the
                        // fragment's options menu.
                        inflater.inflate(R.menu.menu_close, drawerToolbar.getMenu());
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("bottomDrawerToolbar");
                        throw null;
                     }
                  }
               }

               Toolbar drawerToolbar = this.bottomDrawerToolbar;
               if(drawerToolbar != null) {
                  drawerToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                     @Override
                     public final boolean onMenuItemClick(MenuItem item) {
                        Intrinsics.checkExpressionValueIsNotNull(item, "item");
                        boolean handled;
                        // Any other item is reported as unhandled.
                        if(item.getItemId() == R.id.action_close) {
                           BottomSheetBehavior<View> sheetBehavior = StudioFragment.this.bottomSheetBehavior;
                           if(sheetBehavior != null) {
                              sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                              handled = true;
                           } else {
                              handled = true;
                           }
                        } else {
                           handled = false;
                        }

                        return handled;
                     }
                  });
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("bottomDrawerToolbar");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("bottomDrawerNavigationView");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("appBarBottom");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("bottomDrawer");
         throw null;
      }
   }

   /**
    * Model mode inflates the star menu and captures starItem, while default mode inflates the
    * share menu. If the activity or inflater is null, nothing is inflated, and in model mode
    * findItem then leaves starItem null.
    */
   private final void setupToolbar() {
      if(this.modelMode) {
         FragmentActivity activity = this.getActivity();
         MenuInflater inflater;
         if(activity != null) {
            inflater = activity.getMenuInflater();
            if(inflater != null) {
               Toolbar topToolbar = this.toolbar;
               if(topToolbar == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                  throw null;
               }

               inflater.inflate(R.menu.menu_star, topToolbar.getMenu());
            }
         }

         Toolbar topToolbar = this.toolbar;
         if(topToolbar != null) {
            this.starItem = topToolbar.getMenu().findItem(R.id.action_star);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
         }
      } else {
         FragmentActivity activity = this.getActivity();
         MenuInflater inflater;
         if(activity != null) {
            inflater = activity.getMenuInflater();
            if(inflater != null) {
               Toolbar topToolbar = this.toolbar;
               if(topToolbar == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("toolbar");
                  throw null;
               }

               inflater.inflate(R.menu.menu_share, topToolbar.getMenu());
            }
         }
      }

      String title;
      if(this.modelMode) {
         // Model mode uses the look-over title; otherwise the app name is shown.
         title = ResourceStrings.INSTANCE.getLookOverTitle();
      } else {
         title = ResourceStrings.INSTANCE.getAppName();
      }

      Toolbar topToolbar = this.toolbar;
      if(topToolbar != null) {
         topToolbar.setTitle(title);
         topToolbar = this.toolbar;
         if(topToolbar != null) {
            // Share saves and then shares the image; star toggles the default model. Other ids
            // return false.
            topToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
               @Override
               public final boolean onMenuItemClick(MenuItem item) {
                  Intrinsics.checkExpressionValueIsNotNull(item, "item");
                  int itemId = item.getItemId();
                  boolean handled;
                  switch(itemId) {
                  case R.id.action_share:
                     StudioFragment.this.shareImage();
                     handled = true;
                     break;
                  case R.id.action_star:
                     StudioFragment.this.toggleStar();
                     handled = true;
                     break;
                  default:
                     handled = false;
                  }

                  return handled;
               }
            });
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("toolbar");
         throw null;
      }
   }

   /**
    * Acts only on ACTION_SEND intents with an image MIME type whose EXTRA_STREAM is a Uri. Every
    * other intent is ignored.
    */
   private final void handleSendIntent(Intent intent) {
      // A null intent yields a null action, which fails the comparison, so getType is only reached
      // with a non-null intent.
      if(Intrinsics.areEqual(Intent.ACTION_SEND, intent != null ? intent.getAction() : null)) {
         String type = intent.getType();
         if(type != null && type.startsWith("image/")) {
            Parcelable extra = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            Uri uri = extra instanceof Uri ? (Uri)extra : null;
            if(uri != null) {
               // The bean is built from the Uri alone, with fixed values in the remaining fields.
               this.getContentView().setScreenshotsBean(new ScreenshotsBean(uri, "", 1L, ""));
            }
         }
      }

   }

   /**
    * One path serves both export and share. A second call while saving is true returns at once, so
    * tapping save then share quickly runs only the export. A null render config does nothing and
    * leaves saving false.
    */
   private final void saveImage(final boolean share) {
      if(!this.saving) {
         final RenderConfig config = this.getContentView().getRenderConfig();
         if(config != null) {
            this.saving = true;
            ScreenshotSaver.INSTANCE.requestAndSave(this.getActivity(), config, new Consumer<Boolean>() {
               @Override
               public final void accept(Boolean showProgress) {
                  Intrinsics.checkExpressionValueIsNotNull(showProgress, "it");
                  if(showProgress.booleanValue()) {
                     StudioFragment.this.getSavingDialog().show();
                  }

               }
            }, new Consumer<File>() {
               @Override
               public final void accept(File file) {
                  // The flag is cleared and the dialog cancelled before sharing, so the next save
                  // is allowed even if sharing fails.
                  StudioFragment.this.saving = false;
                  StudioFragment.this.getSavingDialog().cancel();
                  if(share) {
                     ShareHelper shareHelper = ShareHelper.INSTANCE;
                     FragmentActivity activity = StudioFragment.this.getActivity();
                     Intrinsics.checkExpressionValueIsNotNull(file, "file");
                     shareHelper.shareImage(activity, file);
                     ShareAnalytics.INSTANCE.trackShare(StudioFragment.this.getContentView().getModel(), config);
                  } else {
                     ShareAnalytics.INSTANCE.trackExport(StudioFragment.this.getContentView().getModel(), config);
                  }

                  // Runs after both share and export, using the same saved file.
                  MediaScanner scanner = MediaScanner.INSTANCE;
                  Context context = StudioFragment.this.getContext();
                  Intrinsics.checkExpressionValueIsNotNull(file, "file");
                  scanner.scanMediaFile(context, file);
               }
            }, new Consumer<Throwable>() {
               @Override
               public final void accept(Throwable error) {
                  // The error path resets the same state as success, so a failed save does not
                  // block later saves.
                  StudioFragment.this.saving = false;
                  StudioFragment.this.getSavingDialog().cancel();
               }
            });
         }
      }

   }

   /**
    * First call builds the dialog through the lazy, which requires an attached activity.
    */
   private final MaterialDialog getColorDialog() {
      return (MaterialDialog)this.colorDialog.getValue();
   }

   private final MaterialDialog getSavingDialog() {
      return (MaterialDialog)this.savingDialog.getValue();
   }

   /**
    * Used by the bottom sheet callback to set elevation. It throws
    * UninitializedPropertyAccessException before ButterKnife binding.
    */
   public final LinearLayout getBottomDrawerLayout() {
      LinearLayout drawer = this.bottomDrawer;
      if(drawer != null) {
         return drawer;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("bottomDrawer");
         throw null;
      }
   }

   /**
    * Wired to the error view, so a failed or missing model load leads the user to the model list.
    */
   private final void openModelsPage() {
      ContainerWithAppbarActivity.companion.startModelList(this.getContext());
   }

   /**
    * The service runs only when the usage limit is not exhausted and background auto-snap is
    * enabled; otherwise it is stopped.
    */
   private final void updateScreenshotService() {
      if(UsageLimiter.INSTANCE.isExhausted() || !Preferences.INSTANCE.isAutoSnapBackground()) {
         ScreenshotsAwareService.companion.stop(this.getContext());
      } else {
         ScreenshotsAwareService.companion.start(this.getContext());
      }

   }

   private final void saveImageAction() {
      this.saveImage(false);
   }

   private final void shareImage() {
      saveImage(true);
   }

   /**
    * Example: with modelId 5 and default 3, the default becomes 5 and the star is filled. Tapping
    * again finds 5 == 5, so the default becomes -1 and the star returns to its outline.
    */
   private final void toggleStar() {
      long currentId = this.modelId;
      ConfigPrefs prefs = ConfigPrefs.INSTANCE;
      MenuItem item;
      if(currentId != prefs.getDefaultModelId()) {
         prefs.setDefaultModelId(this.modelId);
         item = this.starItem;
         if(item != null) {
            item.setIcon(R.drawable.ic_outline_star_24px);
         }
      } else {
         prefs.setDefaultModelId(-1L);
         item = this.starItem;
         if(item != null) {
            item.setIcon(R.drawable.ic_outline_star_border_24px);
         }
      }

      // The service is re-evaluated after each change to the default.
      this.updateScreenshotService();
   }

   private final void showColorDialog() {
      this.getColorDialog().show();
   }

   private final void switchFrame() {
      // The menu item for this is only visible when the model has more than one frame.
      this.getContentView().selectNextFrame();
   }

   private final void applyRenderBgColor(int color) {
      this.getContentView().setRenderBgColor(color);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      Intrinsics.checkParameterIsNotNull(menu, "menu");
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // Inflated before the base call. onPrepareOptionsMenu later finds these items by id.
      inflater.inflate(R.menu.menus_bottom_app_bar, menu);
      super.onCreateOptionsMenu(menu, inflater);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clears the view cache once the base class has destroyed the view.
      this.releaseViews();
   }

   @Override
   public void onPrepareOptionsMenu(Menu menu) {
      Intrinsics.checkParameterIsNotNull(menu, "menu");
      super.onPrepareOptionsMenu(menu);
      // Items are re-captured on every prepare, so the fields always point at the current menu.
      this.saveItem = menu.findItem(R.id.action_save);
      this.switchColorItem = menu.findItem(R.id.action_switch_color);
      this.switchFrameItem = menu.findItem(R.id.action_switch_frame);
      MenuItem item = this.saveItem;
      if(item != null) {
         // Save and color stay disabled until the view model holds data.
         item.setEnabled(this.getViewModel().getDataLiveData().getValue() != null);
      }

      item = this.switchColorItem;
      if(item != null) {
         item.setEnabled(this.getViewModel().getDataLiveData().getValue() != null);
      }

      item = this.switchFrameItem;
      if(item != null) {
         ModelWithFrame data = this.getViewModel().getDataLiveData().getValue();
         List<Frame> frames;
         int frameCount;
         // Example: no data or null frames counts as 0, and 1 frame also hides the item. Only 2 or
         // more frames show it.
         if(data != null && (frames = data.getFrames()) != null) {
            frameCount = frames.size();
         } else {
            frameCount = 0;
         }

         boolean visible = false;
         if(frameCount > 1) {
            visible = true;
         }

         item.setVisible(visible);
      }

   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Binding must come first, because every setup call below reads the bound fields.
      ButterKnife.bind(this, view);
      BottomAppBar appBar = this.appBarBottom;
      if(appBar != null) {
         // Passes the bottom bar to the base class's Toolbar overload before this class's own
         // toolbar setup.
         this.setupToolbar(appBar);
         this.setupToolbar();
         this.setupBottomDrawer();
         this.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clickedView) {
               StudioFragment.this.openModelsPage();
            }
         });
         this.getContentView().setOnScreenshotClick(new PreviewView.ScreenshotClickListener() {
            @Override
            public void onClick() {
               // false: the system chooser setting picks which chooser opens
               ImagePicker.INSTANCE.pickImage(StudioFragment.this.getActivity(), StudioFragment.this, 101, false);
            }
         });
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("appBarBottom");
         throw null;
      }
   }

   @Override
   public void onDataChanged(ModelWithFrame data) {
      // Null data is ignored entirely, and even the base class is not told.
      if(data != null) {
         super.onDataChanged(data);
         // Menu items captured earlier in onPrepareOptionsMenu are updated directly, since they
         // may have been disabled before data arrived.
         this.getContentView().setModelWithFrame(data);
         MenuItem item = this.saveItem;
         if(item != null) {
            item.setEnabled(true);
         }

         item = this.switchColorItem;
         if(item != null) {
            item.setEnabled(true);
         }

         item = this.switchFrameItem;
         if(item != null) {
            boolean visible;
            if(data.getFrames().size() > 1) {
               visible = true;
            } else {
               visible = false;
            }

            item.setVisible(visible);
         }

         item = this.starItem;
         if(item != null) {
            long dataModelId = data.getModel().getId();
            long defaultModelId = ConfigPrefs.INSTANCE.getDefaultModelId();
            int icon;
            // The star is filled only when the loaded model is the stored default.
            if(dataModelId == defaultModelId) {
               icon = R.drawable.ic_outline_star_24px;
            } else {
               icon = R.drawable.ic_outline_star_border_24px;
            }

            item.setIcon(icon);
         }
      }

   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // A non-null bean means the result belongs to request 101 and carries a picked image.
      ScreenshotsBean bean = ImagePicker.INSTANCE.handleResult(requestCode, resultCode, data, 101);
      if(bean != null) {
         this.getContentView().setScreenshotsBean(bean);
      }

   }

   public final void onNewIntent(Intent intent) {
      // Applies the same ACTION_SEND handling as the launch intent to intents delivered later.
      this.handleSendIntent(intent);
   }

   @Override
   public void onUnlocked() {
      this.updateUnlockProItem();
   }

   /**
    * Shows the unlock item only while pro is not unlocked, then re-evaluates the screenshot
    * service. It throws UninitializedPropertyAccessException if the navigation view is not bound.
    */
   private final void updateUnlockProItem() {
      NavigationView navigationView = this.bottomDrawerNavigationView;
      MenuItem unlockItem;
      if(navigationView != null) {
         unlockItem = navigationView.getMenu().findItem(R.id.action_nav_unlock_pro);
         Intrinsics.checkExpressionValueIsNotNull(unlockItem, "bottomDrawerNavigationVi…id.action_nav_unlock_pro)");
         boolean visible;
         if(!GooglePlayBillingManager.Companion.getInstance().isProUnlocked()) {
            visible = true;
         } else {
            visible = false;
         }

         unlockItem.setVisible(visible);
         this.updateScreenshotService();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("bottomDrawerNavigationView");
         throw null;
      }
   }

   /**
    * newInstance gives a default-mode fragment. newInstanceWithModelId sets "args_model_id", which
    * onCreate reads as model mode.
    */
   public static final class Factory {
      private Factory() {
      }

      /**
       * Delegates to the private constructor. FACTORY is created through it with a null marker.
       */
      public Factory(DefaultConstructorMarker marker) {
         this();
      }

      public final StudioFragment newInstance() {
         return new StudioFragment();
      }

      public final StudioFragment newInstanceWithModelId(long id) {
         StudioFragment fragment = new StudioFragment();
         Bundle arguments = new Bundle();
         arguments.putLong("args_model_id", id);
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}
