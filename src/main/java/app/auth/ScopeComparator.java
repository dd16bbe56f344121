/*
 * Orders Scope objects by the natural string order of their scope URIs, using one shared instance
 * because the constructor is private.
 */
package app.auth;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator
implements Comparator
{
  public static final ScopeComparator INSTANCE = new ScopeComparator ();


  private 
  ScopeComparator ()
  {
  }


  @Override
  public final int compare (Object scope, Object otherScope)
  {
    Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
    // Both arguments must be Scope instances, or the casts throw ClassCastException; equal URIs
    // compare as 0.
    return ( (Scope) scope ).getScopeUri ().compareTo ( ( (Scope) otherScope ).getScopeUri () );
  }

}
