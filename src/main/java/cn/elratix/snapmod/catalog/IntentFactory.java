/*
 * Builds ready-to-start Intents for three outside actions: opening this app's store listing,
 * opening a URL, and writing a support email. Each method returns a new Intent and keeps no state,
 * so they can be called in any order.
 */
package cn.elratix.snapmod.catalog;

import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

import kotlin.jvm.internal.Intrinsics;

public final class IntentFactory {

  public static final IntentFactory INSTANCE = new IntentFactory();

  private IntentFactory() {
  }

  /**
   * The store URI uses the running application's package name, so the listing matches the
   * installed package. FLAG_ACTIVITY_NEW_TASK allows starting it from a context that is not an
   * Activity.
   */
  public final Intent createMarketIntent() {
    final Uri uri = Uri.parse("market://details?id=" + Utils.getApp().getPackageName());
    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  public final Intent createBrowserIntent(final String url) {
    Intrinsics.checkNotNullParameter(url, "url");
    final Uri uri = Uri.parse(url);
    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    // The chooser makes the user pick a browser instead of going straight to a default handler.
    final Intent result = Intent.createChooser(intent, "Choose Browser");
    Intrinsics.checkNotNullExpressionValue(result, "Intent.createChooser(intent, \"Choose Browser\")");
    return result;
  }

  public final Intent createEmailIntent(final String subject) {
    Intrinsics.checkNotNullParameter(subject, "subject");
    final Intent intent = new Intent(Intent.ACTION_SENDTO);
    // With ACTION_SENDTO, the bare mailto: data limits the matching apps to email clients, while
    // the recipient and subject travel as extras.
    intent.setData(Uri.parse("mailto:"));
    intent.putExtra(Intent.EXTRA_SUBJECT, subject);

    final String[] addressArray = new String[]{"support@mail.example"};
    intent.putExtra(Intent.EXTRA_EMAIL, addressArray);
    final Intent result = Intent.createChooser(intent, "Send Email Using: ");
    Intrinsics.checkNotNullExpressionValue(result, "Intent.createChooser(intent, \"Send Email Using: \")");
    return result;
  }

}
