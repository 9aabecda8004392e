package com.jalsavik.mitebex.home;

import I.n_2;

import kotlin.jvm.internal.Intrinsics;

import Q1.h_2;
import Q1.k_2;

import X.A_2;
import X.g_2;
import X.t_2;
import X.u_2;
import X.v_2;
import X.w_2;
import X.y_2;

import a0.a_2;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import b1.j_2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import e.b;
import e.m_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import activitybinding.ActivityBinding;

import y.c_2;

import app.mitebex.callback.CallbackHandler;

/**
 * Hosts a bottom navigation bar wired to the navigation controller found from a view.
 */
public final class MainActivityHome extends m_2 {

    public ActivityBinding binding;
    public A_2 navController;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View inflate = getLayoutInflater().inflate(2131427367, null, false);
        // i is the ID reported if the bar is missing.
        int i = 2131230837;
        BottomNavigationView bottomNavigationView = (BottomNavigationView) b.d(inflate, 2131230837);
        if (bottomNavigationView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
        }
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
        this.binding = new ActivityBinding(9);
        setContentView(constraintLayout);
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        int viewId = 2131231126;
        View requireViewById;
        // Both branches end with a non-null view or an exception. Below API 28 the null check is
        // done here by hand.
        if (Build.VERSION.SDK_INT >= 28) {
            requireViewById = (View) c_2.a(this, viewId);
        } else {
            requireViewById = findViewById(viewId);
            if (requireViewById == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        Intrinsics.checkNotNullExpressionValue(requireViewById, "requireViewById<View>(activity, viewId)");
        // The first candidate produced from the view becomes navController. With none, onCreate
        // throws at the end.
        h_2 generateSequence = k_2.S(requireViewById, X.b.i);
        X.b navControllerGetter = X.b.j;
        Q1.f filter = new Q1.f(generateSequence, navControllerGetter, 2);
        Q1.f findNavControllerCandidates = new Q1.f(filter);
        Q1.e_2 findNavController$iterator = new Q1.e_2(findNavControllerCandidates);
        A_2 ob = findNavController$iterator.hasNext() ? (A_2)findNavController$iterator.next() : null;
        if (ob != null) {
            this.navController = ob;
            j_2 navButton = (BottomNavigationView) findViewById(2131230837);
            Intrinsics.checkNotNullExpressionValue(navButton, "navButton");
            A_2 findNavController = this.navController;
            if (findNavController != null) {
                // Item selections on the bar are forwarded through the handler with code 1 and the
                // controller.
                navButton.setOnItemSelectedListener(new CallbackHandler( 1,findNavController));

                // The bar is held weakly, so the controller's listener list does not keep it
                // reachable.
                WeakReference weakReference = new WeakReference(navButton);
                a_2 onDestinationChangedListener = new a_2(weakReference, findNavController);
                findNavController.p.add(onDestinationChangedListener);

                z1.e_2 backQueue = findNavController.g;
                // With an existing back queue, the listener is called once right away so the bar
                // matches the entry taken from it.
                if (!backQueue.isEmpty()) {
                    g_2 backStackEntry = (g_2) backQueue.g();
                    onDestinationChangedListener.a(findNavController, backStackEntry.b);
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navController");
                throw null;
            }
        } else {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on " + viewId);
        }

    }

    @Override
    public final boolean onNavigateUp() {
        A_2 findNavController = this.navController;
        if (findNavController != null) {
            if (findNavController.g() == 1) {
                Activity activity = findNavController.b_2;
                Intent intent = activity != null ? activity.getIntent() : null;
                Bundle extras = intent != null ? intent.getExtras() : null;
                // No deep link IDs in the intent: walk up the parent graphs to find a target.
                if ((extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null) == null) {
                    w_2 destination = findNavController.f();
                    Intrinsics.checkNotNull(destination);
                    int id = destination.h;
                    y_2 parent = destination.b_2;
                    // Walk up the parent graphs until one is not started at the current destination
                    while (parent != null) {
                        // A graph started at the child is passed over. If destination 5 sits in a
                        // graph whose l is 5, the search moves to that graph's parent.
                        if (parent.l != id) {
                            Bundle bundle = new Bundle();
                            // The original intent, and the arguments from its matching deep link,
                            // are carried only when the intent has data.
                            if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
                                bundle.putParcelable("android-support-nav:controller:deepLinkIntent", activity.getIntent());
                                y_2 graph = findNavController.c;
                                Intrinsics.checkNotNull(graph);
                                Intent intent2 = activity.getIntent();
                                Intrinsics.checkNotNullExpressionValue(intent2, "activity!!.intent");
                                v_2 matchDeepLink = graph.e(new n_2(intent2));
                                if (matchDeepLink != null) {
                                    bundle.putAll(matchDeepLink.a.b(matchDeepLink.b));
                                }
                            }
                            u_2 deepLinkBuilder = new u_2(findNavController);
                            int destId = parent.h;
                            ArrayList arr=((ArrayList<t_2>) deepLinkBuilder.d);
                            // The builder list is cleared so the parent graph is the only
                            // destination.
                            arr.clear();
                            arr.add(new t_2(destId, null));
                            if (deepLinkBuilder.c != null) {
                                deepLinkBuilder.x();
                            }
                            ((Intent) deepLinkBuilder.b_2).putExtra("android-support-nav:controller:deepLinkExtras", bundle);
                            // The rebuilt stack replaces this one: this activity finishes and the
                            // call reports handled.
                            deepLinkBuilder.g().b();
                            if (activity != null) {
                                activity.finish();
                            }
                            return true;
                        }
                        // If every parent starts at its child, the loop ends and the superclass
                        // handles the call.
                        id = parent.h;
                        parent = parent.b_2;
                    }
                } else if (findNavController.f_2) {
                    Intrinsics.checkNotNull(activity);
                    Intent intent2 = activity.getIntent();
                    Bundle bundle2 = intent2.getExtras();
                    Intrinsics.checkNotNull(bundle2);
                    int[] deepLinkIds = bundle2.getIntArray("android-support-nav:controller:deepLinkIds");
                    Intrinsics.checkNotNull(deepLinkIds);
                    ArrayList ids = new ArrayList(deepLinkIds.length);
                    for (int get : deepLinkIds) {
                        ids.add(get);
                    }

                    ArrayList arrayList = bundle2.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
                    // Despite its name, size holds an ID value. It is compared with the current
                    // destination's ID below.
                    int size = ((Number) z1.m_2.C(ids)).intValue();
                    if (arrayList != null) {
                        Bundle bundle3 = (Bundle) z1.m_2.C(arrayList);
                    }

                    if (!ids.isEmpty()) {
                        w_2 o = A_2.d(findNavController.h(), size);
                        // When o is a graph, the ID obtained from it is used for the comparison
                        // instead.
                        if (o instanceof y_2) {
                            int graphConstant = y_2.o;
                            size = g2.d_2.u((y_2) o).h;
                        }

                        w_2 currentDestination = findNavController.f();
                        // The stack is rebuilt only when the current destination matches.
                        // Otherwise the superclass handles the call.
                        if (currentDestination != null && size == currentDestination.h) {
                            u_2 deepLinkBuilder = new u_2(findNavController);
                            Bundle bundle4 = g2.d_2.e(new y1.b("android-support-nav:controller:deepLinkIntent", intent2));
                            Bundle deepLinkExtras = bundle2.getBundle("android-support-nav:controller:deepLinkExtras");
                            if (deepLinkExtras != null) {
                                bundle4.putAll(deepLinkExtras);
                            }

                            ((Intent) deepLinkBuilder.b_2).putExtra("android-support-nav:controller:deepLinkExtras", bundle4);
                            Iterator<Object> iterator = ids.iterator();

                            // index would wrap negative only after Integer.MAX_VALUE elements.
                            for (int index = 0; iterator.hasNext(); ++index) {
                                Object obj = iterator.next();
                                if (index < 0) {
                                    throw new ArithmeticException("Index overflow has happened.");
                                }

                                int i = ((Number) obj).intValue();
                                // Arguments are paired with IDs by position. A present argument
                                // list needs at least as many entries as ids.
                                Bundle bundle5 = arrayList != null ? (Bundle) arrayList.get(index) : null;
                                ((ArrayList) deepLinkBuilder.d).add(new t_2(i, bundle5));
                                if (deepLinkBuilder.c != null) {
                                    deepLinkBuilder.x();
                                }
                            }

                            deepLinkBuilder.g().b();
                            activity.finish();
                            return true;
                        }
                    }
                }
            } else if (!findNavController.g.isEmpty()) {
                w_2 currentDestination = findNavController.f();
                Intrinsics.checkNotNull(currentDestination);
                // Handled only when both calls report true. Otherwise the superclass decides.
                if (findNavController.m(currentDestination.h, true, false) && findNavController.b()) {
                    return true;
                }
            }

            return super.onNavigateUp();
        } else {
            // navController stays null only if onCreate did not finish setting it.
            Intrinsics.throwUninitializedPropertyAccessException("navController");
            throw null;
        }
    }

}
