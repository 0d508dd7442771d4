/*
 * Shows the inherited model list screen with a brand id of zero. Once the activity exists, it sets
 * a custom model title and an up arrow in the app bar, if there is one. An add menu item opens the
 * custom model add screen, and any OK activity result reloads the models. The view cache is
 * cleared when the view is destroyed.
 */
package cn.elratix.snapmod.ui.brand;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import cn.elratix.snapmod.R;
import cn.elratix.snapmod.catalog.ResourceStrings;
import cn.elratix.snapmod.ui.ContainerWithAppbarActivity;
import cn.elratix.snapmod.ui.model.list.ModelListFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class AddBrandFragment extends ModelListFragment {
	/**
	 * Shared factory; its public constructor ignores its marker argument and defers to the private
	 * one.
	 */
	public static final Factory Companion = new Factory(null);

	/**
	 * Can stay null, so releaseViews checks it before clearing.
	 */
	private HashMap viewCache;

	@Override
	public void releaseViews() {
		if (this.viewCache != null) {
			this.viewCache.clear();
		}

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each fetched action bar is null-checked because the host may not provide one.
		ActionBar actionBar = this.getActionBarOrNull();
		if (actionBar != null) {
			actionBar.setTitle(ResourceStrings.INSTANCE.getCustomModelTitle());
		}

		ActionBar homeActionBar = this.getActionBarOrNull();
		if (homeActionBar != null) {
			homeActionBar.setDisplayHomeAsUpEnabled(true);
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked: any OK result reloads the list, while cancelled results
		// leave it unchanged.
		if (resultCode == Activity.RESULT_OK) {
			this.loadModels();
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Throws if either argument is null.
		Intrinsics.checkParameterIsNotNull(menu, "menu");
		Intrinsics.checkParameterIsNotNull(inflater, "inflater");
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_add, menu);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		this.releaseViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intrinsics.checkParameterIsNotNull(item, "item");
		// Items other than the add action go to the superclass handler.
		if (item.getItemId() != R.id.action_add) {
			return super.onOptionsItemSelected(item);
		} else {
			ContainerWithAppbarActivity.Companion.startCustomModelAdd(ContainerWithAppbarActivity.companion,
					this.getContext(), this, null, 4, null);
			// Returning true marks the add item as handled.
			return true;
		}
	}

	public static final class Factory {
		private Factory() {
		}

		public final AddBrandFragment newInstance() {
			AddBrandFragment fragment = new AddBrandFragment();
			Bundle args = new Bundle();
			// The brand id is always zero for fragments built here.
			args.putLong("args_brand_id", 0L);
			fragment.setArguments(args);
			return fragment;
		}

		public Factory(DefaultConstructorMarker constructorMarker) {
			this();
		}
	}
}
