/*
 * Shows log output. onCreate checks for the log TextView, builds the binding and creates a
 * LogSession whose LogCallback (mode 1) holds this activity. A LogcatReader coroutine on the IO
 * dispatcher is then launched with that session. The session's running flag is set before the
 * launch and cleared in onDestroy.
 */
package com.jalsavik.mitebex;

import logging.LogSession;

import logging.LogCallback;

import app.bluetooth.LogcatReader;
import app.mitebex.databinding.ActivityLogBinding;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.appcompat.app.AppCompatActivity;

public final class LogActivity extends AppCompatActivity {
    public ActivityLogBinding binding;
    public LogSession logRetriever;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = this.getLayoutInflater().inflate(R.layout.activity_log, null, false);

        // The log view is required; its absence ends in a NullPointerException naming the
        // resource.
        TextView log = ViewBindings.findChildViewById(view, R.id.log);
        if (log == null) {
            String id = view.getResources().getResourceName(R.id.log);
            throw new NullPointerException("Missing required view with ID: ".concat(id));
        }

        ConstraintLayout layout = (ConstraintLayout) view;
        this.binding = new ActivityLogBinding(layout, log);
        this.setContentView(layout);
        this.logRetriever = new LogSession(new LogCallback(1, this));
        // The flag is set before the launch, so this guard starts at most one reader per session.
        if (!this.logRetriever.running) {
            this.logRetriever.running = true;
            // IO scope that gets its own job unless the context already has one
            CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
            // This scope is not kept in a field, so onDestroy cannot cancel it.
            CoroutineScope scope = CoroutineScopeKt.CoroutineScope(ioDispatcher);
            BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new LogcatReader(this.logRetriever, null));
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing the running flag on the session is the only shown link from this activity to
        // the reader coroutine.
        this.logRetriever.running = false;
    }
}
