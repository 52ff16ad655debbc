/*
 * Starts the screen that fits the stored session: a home screen chosen by the user type read from
 * Realm, login when no usable user exists, settings, or the EULA screen. The two EULA entry points
 * form a pair: the one taking an Eula saves its URLs and acceptance flag to Preferences, and the
 * no-argument one rebuilds the same intent from them.
 */
package com.client.irrigerconnect.navigator;

import android.content.Context;
import android.content.Intent;

import com.client.irrigerconnect.app.Preferences;
import com.client.irrigerconnect.features.BaseActivity;
import com.client.irrigerconnect.features.eula.EulaActivity;
import com.client.irrigerconnect.features.home.ClientActivity;
import com.client.irrigerconnect.features.home.CorporationActivity;
import com.client.irrigerconnect.features.login.LoginActivity;
import com.client.irrigerconnect.features.settings.SettingsActivity;
import com.client.irrigerconnect.model.dao.UserDAO;
import com.client.irrigerconnect.model.data.Eula;
import com.client.irrigerconnect.model.data.User;

import io.realm.Realm;

public class Navigator {

  /**
   * Private constructor; every entry point is static.
   */
  private Navigator() {
  }

  public static void goToHomeActivity(Context ctx) throws UserTypeNotAuthorizedException {

    // The default Realm closes when this block ends, after the activity start or a thrown
    // exception, so the User must not be used outside it.
    try (Realm realm = Realm.getDefaultInstance()) {

      User user = UserDAO.getUserFromRealm(realm);

      // No stored user and a user whose Realm object is no longer valid both fall back to login.
      if (user == null) {
        ctx.startActivity(new Intent(ctx, LoginActivity.class));
      } else if (user.isValid()) {
        // Farm-side user types open the client home, seed-company types the corporation home
        switch (user.getUserType()) {
          case "cliente":
          case "usuario":
          case "responsavel":
          case "supervisor":
          case "gerente":
          case "assistente":
          case "administrador":
            ctx.startActivity(new Intent(ctx, ClientActivity.class));
            break;

          case "sementeira":
          case "sementeira_gerente":
          case "sementeira_tecnico":
            ctx.startActivity(new Intent(ctx, CorporationActivity.class));
            break;

          // Any other user type throws instead of opening a screen; a null type throws
          // NullPointerException from the string switch itself.
          default:
            throw new UserTypeNotAuthorizedException("User not authorized " + user.getUserType());
        }
      } else {
        ctx.startActivity(new Intent(ctx, LoginActivity.class));
      }
    }
  }

  public static void goToSettingsActivity(BaseActivity context) {
    context.startActivity(new Intent(context, SettingsActivity.class));
  }

  public static void goToEulaActivity(Context context, Eula eula) {
    Intent intent = new Intent(context, EulaActivity.class);
    Preferences preferences = Preferences.getInstance();

    // Each part is optional; a missing part adds no extras and leaves its earlier saved preference
    // untouched.
    if (eula.getPrimary() != null) {
      intent.putExtra("primary_url", eula.getPrimary().getContentUrl());
      preferences.setPref("primary_url", eula.getPrimary().getContentUrl());
    }
    if (eula.getSecondary() != null) {
      intent.putExtra("secondary_url", eula.getSecondary().getContentUrl());
      intent.putExtra("secondary_eula_accepted", eula.getSecondary().getAccepted());
      preferences.setPref("secondary_url", eula.getSecondary().getContentUrl());
      preferences.setPref("secondary_eula_accepted", eula.getSecondary().getAccepted());
    }


    context.startActivity(intent);
  }

  /**
   * Replays the extras last saved by the Eula overload; with nothing saved the URLs are null and
   * the acceptance flag is false.
   */
  public static void goToEulaActivity(Context context) {
    Intent intent = new Intent(context, EulaActivity.class);
    Preferences preferences = Preferences.getInstance();

    intent.putExtra("primary_url", (String) preferences.getPref("primary_url", null));
    intent.putExtra("secondary_url", (String) preferences.getPref("secondary_url", null));
    intent.putExtra("secondary_eula_accepted", (boolean) preferences.getPref("secondary_eula_accepted", false));

    context.startActivity(intent);
  }
}
