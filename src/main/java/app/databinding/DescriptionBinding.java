/*
 * Abstract base binding for an issue detail layout. It holds an IssueDetailViewModel for
 * subclasses to set and keeps only the input EditText of the views it is given.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.issue.detail.IssueDetailViewModel;

public abstract class DescriptionBinding extends ViewDataBinding {
	/**
	 * Stays null until a subclass's setViewModel assigns it, and getViewModel returns it
	 * unchanged.
	 */
	protected IssueDetailViewModel viewModel;
	public final EditText inputField;

	public DescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount
			, Button btnSend
			, LinearLayout container
			, NestedScrollView nestedScrollView
			, RecyclerView rvInteractions
			, Toolbar toolbar
			, EditText inputField
			, TextView lblDate
			, TextView lblStatus
			, TextView lblToolbar
	) {
		super(_bindingComponent, _root, _localFieldCount
		);
		// The button, list, toolbar and labels are accepted to match the layout but are not
		// stored.
		this.inputField = inputField;
	}

	public abstract void setViewModel(IssueDetailViewModel viewModel);

	public IssueDetailViewModel getViewModel() {
	    return viewModel;
	}
}
