/*
 * Holds a GoogleSignInAccount together with the Status of a sign-in attempt, and reports that
 * status through ApiResult.
 */
package app.auth;

import app.result.ApiResult;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInResult implements ApiResult
{
  /**
   * Both fields keep whatever the constructor was given, null included.
   */
  private GoogleSignInAccount account;
  private Status status;

  public SignInResult(GoogleSignInAccount account, Status status)
  {
    this.account = account;
    this.status = status;
  }

  public GoogleSignInAccount getGoogleSignInAccount()
  {
    return this.account;
  }

  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
