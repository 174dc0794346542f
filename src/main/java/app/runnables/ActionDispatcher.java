package app.runnables;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.rajat.pdfviewer.PdfRendererView;
import com.ralronia.aegis.player.VdoPlayerSupportFragment;
import com.garritia.selmetro.app.activity.classroom.ClassroomActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;

/* Runs one of several small tasks on its target; the kind selects which. */
public final class ActionDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    /**
     * The kind picks the branch in run(); the target must match the type that branch casts to.
     */
    public ActionDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean hasText;
        char[] chars;
        switch (this.kind) {
            case 0:
                ((Refreshable) this.target).clear();
                return;
            case 1:
                ((u5.j.b_2) this.target).a();
                return;
            case 2:
                // Unlike the similar task in TaskDispatcher, this checks only that g is non-null
                // and ignores the bits of f.
                v5.b_2 owner = ((v5.b_2.c_2) this.target).this$0;
                if (owner.g != null) {
                    owner.a();
                    return;
                }
                return;
            case 3:
                ((j7.s_2) this.target).n.start();
                return;
            case 4:
                w7.i_2 tracker = (w7.i_2) this.target;
                // The lock is taken on tracker before its h; anywhere both are held, keep this
                // order so the two locks cannot deadlock. Every flag in b is cleared, and d is
                // set.
                synchronized (tracker) {
                    tracker.f = false;
                    w7.i_2.b_2 tableTracker = tracker.h;
                    synchronized (tableTracker) {
                        Arrays.fill(tableTracker.b, false);
                        tableTracker.d = true;
                    }
                }
                return;
            case 5:
                w7.k_2 database = (w7.k_2) this.target;
                database.getClass();
                Collections.emptyList();
                throw null;
            case 6:
                na.e_2 viewTreeScanner = (na.e_2) this.target;
                HashMap hashMap = na.e_2.d;
                // Nothing runs when ua.a_2.b reports this class. Exceptions during the scan are
                // swallowed by the inner catch, so only Errors reach ua.a_2.a.
                if (!ua.a_2.b(na.e_2.class)) {
                    try {
                        Intrinsics.checkNotNullParameter(viewTreeScanner, "this$0");
                        try {
                            int marker = ja.d_2.a;
                            View rootView = ja.d_2.b(viewTreeScanner.a.get());
                            Activity activity = viewTreeScanner.a.get();
                            // Both the view and the activity come from a; if either is null,
                            // nothing is scanned.
                            if (rootView != null && activity != null) {
                                ArrayList views = na.c_2.a(rootView);
                                Iterator it = views.iterator();
                                while (it.hasNext()) {
                                    View view = (View) it.next();
                                    // Views for which fa.d_2.b is true are skipped.
                                    if (!fa.d_2.b(view)) {
                                        String text = na.c_2.d(view);
                                        if (text.length() > 0) {
                                            hasText = true;
                                        } else {
                                            hasText = false;
                                        }
                                        // Only text of 1 to 300 characters is passed on, so empty
                                        // and longer text is ignored.
                                        if (hasText && text.length() <= 300) {
                                            HashSet hashSet = na.f_2.e;
                                            String localClassName = activity.getLocalClassName();
                                            Intrinsics.checkNotNullExpressionValue(localClassName, "activity.localClassName");
                                            na.f_2.a_2.b(view, rootView, localClassName);
                                        }
                                    }
                                }
                                return;
                            }
                            return;
                        } catch (Exception unused) {
                            return;
                        }
                    } catch (Throwable th) {
                        ua.a_2.a(na.e_2.class, th);
                        return;
                    }
                } else {
                    return;
                }
            case 7:
                PdfRendererView pdfRendererView = (PdfRendererView) this.target;
                int pdfFlag = PdfRendererView.p;
                Intrinsics.checkNotNullParameter(pdfRendererView, "this$0");
                View pageNoView = pdfRendererView.b;
                if (pageNoView != null) {
                    // 8 is View.GONE. If pageNo was never initialised, an uninitialised-property
                    // exception is thrown instead.
                    pageNoView.setVisibility(8);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pageNo");
                    throw null;
                }
            case 8:
                gf.b_2 tokenRequester = (gf.b_2) this.target;
                tokenRequester.getClass();
                String str = null;
                try {
                    ef.f_2 session = tokenRequester.j;
                    String[] tech = session.d();
                    Arrays.toString(tech);
                    chars = of.b_2.a;
                    int length = tech.length;
                    int index = 0;
                    // "dash" is chosen only if the session lists it, e() returns non-null without
                    // a JSON error, and of.b_2.l() holds. Otherwise null is posted.
                    while (true) {
                        if (index >= length) {
                            break;
                        }
                        if ("dash".equals(tech[index])) {
                            boolean hasLicense;
                            try {
                                hasLicense = session.e() != null;
                            } catch (JSONException jsonException) {
                                hasLicense = false;
                            }
                            if (hasLicense && of.b_2.l()) {
                                str = "dash";
                                break;
                            }
                        }
                        index++;
                    }
                    // The result is delivered on the main thread through a new Handler on the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(new b3.u_2(11, tokenRequester, str));
                    return;
                } catch (Exception e) {
                    // On any exception only the stack trace string is built, and nothing is
                    // posted.
                    Log.getStackTraceString(e);
                    char[] charsOnError = of.b_2.a;
                    return;
                }
            case 9:
                VdoPlayerSupportFragment vdoPlayerSupportFragment = (VdoPlayerSupportFragment) this.target;
                // M() runs only while j is false.
                if (!vdoPlayerSupportFragment.j) {
                    vdoPlayerSupportFragment.M();
                    return;
                }
                return;
            default:
                ClassroomActivity classroomActivity = (ClassroomActivity) this.target;
                DrawerLayout drawerLayout = classroomActivity.drawerLayout;
                NavigationView navigationView = classroomActivity.navigationView;
                // The navigation drawer is closed once the chosen class has started loading.
                drawerLayout.closeDrawer(navigationView);
                return;
        }
    }
}
