/*
 * Supplier bound to one ChannelRepository whose caseId picks what invoke returns: case 0 starts
 * the repository's init job and returns Unit, case 1 the app database, case 2 a new AppSettings,
 * and any other value a new EpgMatcher built from the repository's database, settings and context.
 */
package unnamed;

import com.drasatix.player.database.AppDatabase;

public final class SupplierAction implements ThunkSupplier {

    public final int caseId;
    public final ChannelRepository viewModel;

    public SupplierAction(ChannelRepository channelRepository, int i) {
        this.caseId = i;
        this.viewModel = channelRepository;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0: {
                ChannelRepository channelRepository = this.viewModel;
                kotlinx.coroutines.CoroutineScope provideScope = androidx.lifecycle.ViewModelKt.getViewModelScope(channelRepository);
                ViewModelInitJob viewModelInitJob = new ViewModelInitJob(channelRepository, null);
                // The init job is launched in the repository's viewModelScope, with the
                // repository's coroutineContext passed as its context.
                CommonUtils.startCoroutineWithDefaults(provideScope, channelRepository.coroutineContext, viewModelInitJob, 2);
                return UnitValue.INSTANCE;
            }
            case 1: {
                return AppDatabase.Companion.getInstance(this.viewModel.appContext);
            }
            case 2: {
                // Each call creates a new AppSettings; nothing is cached here.
                return new AppSettings(this.viewModel.appContext);
            }
            default: {
                ChannelRepository channelRepository2 = this.viewModel;
                return new EpgMatcher(channelRepository2.getDatabase(), channelRepository2.getSettings(), channelRepository2.appContext);
            }
        }
    }
}
