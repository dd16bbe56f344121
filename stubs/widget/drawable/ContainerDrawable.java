// Stand-in for androidx appcompat's DrawableContainerCompat (widget.drawable.ContainerDrawable) and
// its ContainerState: hands on to the Android SDK's DrawableContainer, which holds the children,
// selects one and mutates them.
package widget.drawable;

import android.content.res.Resources;
import android.graphics.drawable.DrawableContainer;

abstract class ContainerDrawable extends DrawableContainer {

    void setConstantState(ContainerState state) {
        super.setConstantState(state);
    }

    abstract ContainerState cloneConstantState();

    abstract static class ContainerState extends DrawableContainerState {

        ContainerState(ContainerState orig, ContainerDrawable owner, Resources res) {
            super(orig, owner, res);
        }

        final int getCapacity() {
            return getChildren().length;
        }

        /**
         * The children are mutated by the SDK's DrawableContainer.mutate; subclasses copy their
         * own shared state here.
         */
        void mutate() {
        }
    }
}
