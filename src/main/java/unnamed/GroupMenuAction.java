package unnamed;

import android.content.Context;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.List;

public final class GroupMenuAction implements ThunkSupplier {
    public final int actionId;
    public final AppDependencies presenter;
    public final String groupName;

    public GroupMenuAction(AppDependencies appDependencies, String groupName, int actionId) {
        this.actionId = actionId;
        this.presenter = appDependencies;
        this.groupName = groupName;
    }

    @Override
    public final Object invoke() {
        // Ids 0 and 2 run identical steps (group edit mode), 1 enters favourites mode, and any
        // other id opens the sort dialog.
        switch (this.actionId) {
        }
        return UnitValue.INSTANCE;
    }
}
