/*
 * Base type for the simulator menu screen binding; it declares no variables, and its constructor
 * takes the screen's buttons, icons and layouts but hands only the root and field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

abstract public class AbstractSimulatorBinding extends ViewDataBinding {

    public AbstractSimulatorBinding(Object bindingComponent, View root, int localFieldCount
            , Button btnShowLoans
            , Button btnShowMenu
            , Button btnShowSalary
            , Button btnShowSimulator
            , ImageView imageViewLoans
            , ImageView imageViewMenu
            , ImageView imageViewSalary
            , ImageView imageViewSimulator
            , LinearLayout llyShowSalary
            , LinearLayout llySimulator
            , TextView txtSubtitle
            , TextView txtTitle
    ) {
        super(bindingComponent, root, localFieldCount);

    }
}
