package appupdate.messages;

import interop.RxInterop;

import util.TaskAdapter;

import channel.Handler;

import replies.ErrorReply;
import replies.InfoReply;
import replies.ListReply;
import replies.ResultReply;
import replies.StateReply;

import app.bridge.CallbackDispatcher;

import app.sessionstate.ActionHandler;
import app.sessionstate.SystemProperty;

import updates.UpdateManager;

import rustore.update.ErrorCallback;
import rustore.update.ErrorListCallback;
import rustore.update.InfoCallback;
import updateclient.InstallStateListener;
import rustore.update.ListCallback;
import rustore.update.MultiCallback;
import rustore.update.ResultCallback;
import updateclient.UpdateHolder;

import service.AppUpdateService;
import service.ServiceRequest;

import reactive.RxSource;

import scheduling.SchedulerHolder;

import tasks.Task;

import client.PendingReply;

import java.util.ArrayList;
import java.util.List;

import ru.rustore.sdk.appupdate.model.AppUpdateInfo;
import ru.rustore.sdk.appupdate.model.AppUpdateOptions;

/**
 * Answers one channel call, chosen by operation. Each case builds its own reply wrapper, and task
 * listeners complete it later.
 */
public final class AppUpdateHandler implements Handler {
	public final int operation;
	public final UpdateHolder api;

	public AppUpdateHandler(UpdateHolder plugin, int operation) {
		this.operation = operation;
		this.api = plugin;
	}

	@Override
	public final void handle(Object message, SystemProperty reply) {
		UpdateHolder holder = this.api;
		// Operations 0 to 5 are explicit. Any other value falls to the default, which requests
		// completion of the update with update type 0.
		switch (this.operation) {
		case 0: {
			List<Object> results = new ArrayList<>();
			ListReply listReply = new ListReply(results, reply,1);
			AppUpdateService service = holder.manager.serviceLazy.getValue();
			RxSource source = service.execute(new ServiceRequest(service, 0));
			// The reactive source is converted on the shared scheduler and adapted to a Task so
			// listeners can be attached to it.
			Task task = TaskAdapter.adapt(RxInterop.convert(source, SchedulerHolder.scheduler()));
			// Success and failure listeners are registered in separate calls, and each call passes
			// null for the other slot.
			task.addListeners(new CallbackDispatcher(holder, 9, listReply), null);
			task.addListeners(null, new MultiCallback(0, listReply));
			break;
		}
		case 1: {
			List<Object> results = new ArrayList<>();
			StateReply stateReply = new StateReply(results, reply,1);
			// Registers the install state listener only once; later calls just swap the reply
			if(holder.stateReply == null) {
				holder.stateReply = stateReply;
				InstallStateListener listener = new InstallStateListener(holder);
				UpdateManager updateManager = holder.manager;
				updateManager.listeners.add(listener);
			}
			// This runs on every call, so holder.stateReply always refers to the latest reply,
			// even though the listener is added only once.
			holder.stateReply = stateReply;
			break;
		}
		case 2: {
			List<Object> results = new ArrayList<>();
			InfoReply infoReply = new InfoReply(results, reply,1);
			AppUpdateInfo appUpdateInfo = holder.appUpdateInfo;
			// With no cached update info, the reply fails at once and no flow starts. Cases 3 and
			// 4 follow the same rule.
			if(appUpdateInfo == null) {
				infoReply.fail(new Exception("app info not found"));
			}
			else {
				// Case 2 uses update type 1, case 3 uses type 2 and case 4 the builder default.
				// Apart from that and the callback class, the three cases match.
				AppUpdateOptions options = new AppUpdateOptions.Builder().appUpdateType(1).build();
				UpdateManager manager = holder.manager;
				Task taskUpdate = manager.startUpdateFlow(appUpdateInfo, options);
				// The same callback class serves both the success and the failure slot.
				taskUpdate.addListeners(new InfoCallback(infoReply),null);
				taskUpdate.addListeners(null,new InfoCallback(infoReply));
			}
			break;
		}
		case 3: {
			List<Object> results = new ArrayList<>();
			ResultReply resultReply = new ResultReply(results, reply,1);
			AppUpdateInfo appUpdateInfo = holder.appUpdateInfo;
			if(appUpdateInfo == null) {
				resultReply.fail(new Exception("app info not found"));
			}
			else {
				AppUpdateOptions options = new AppUpdateOptions.Builder().appUpdateType(2).build();
				UpdateManager manager = holder.manager;
				Task taskUpdate = manager.startUpdateFlow(appUpdateInfo, options);
				taskUpdate.addListeners(new ResultCallback(resultReply),null);
				taskUpdate.addListeners(null,new ResultCallback(resultReply));
			}
			break;
		}
		case 4: {
			List<Object> results = new ArrayList<>();
			ErrorReply errorReply = new ErrorReply(results, reply,1);
			AppUpdateInfo appUpdateInfo = holder.appUpdateInfo;
			if(appUpdateInfo == null) {
				errorReply.fail(new Exception("app info not found"));
			}
			else {
				AppUpdateOptions options = new AppUpdateOptions.Builder().build();
				UpdateManager manager = holder.manager;
				Task taskUpdate = manager.startUpdateFlow(appUpdateInfo, options);
				taskUpdate.addListeners(new ErrorCallback(errorReply),null);
				taskUpdate.addListeners(null,new ErrorCallback(errorReply));
			}
			break;
		}
		case 5: {
			List<Object> results = new ArrayList<>();
			// Unlike cases 2 to 4, this case needs no cached info. It completes the update
			// with update type 2.
			PendingReply pendingReply = new PendingReply(results, 12, reply);
			AppUpdateOptions appUpdateOptions =new AppUpdateOptions.Builder().appUpdateType(2).build();
			Task taskUpdate = holder.manager.completeUpdate(appUpdateOptions);
			taskUpdate.addListeners(new ListCallback(pendingReply),null);
			taskUpdate.addListeners(null,new ListCallback(pendingReply));
			break;
		}
		default: {
			List<Object> results = new ArrayList<>();
			ActionHandler actionHandler = new ActionHandler(13, results, reply, false);
			AppUpdateOptions options = new AppUpdateOptions.Builder().appUpdateType(0).build();
			UpdateManager manager = holder.manager;
			Task taskUpdate = manager.completeUpdate(options);
			taskUpdate.addListeners(new ErrorListCallback(actionHandler),null);
			taskUpdate.addListeners(null,new ErrorListCallback(actionHandler));
			break;
		}
		}
	}
}
