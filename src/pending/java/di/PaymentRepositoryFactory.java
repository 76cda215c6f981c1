/*
 * Factory that obtains a DataSource from the injected factory and turns it into a Repository
 * through PaymentModule.provideRepository.
 */
package di;

import data.DataSource;
import data.Repository;
import inject.Factory;
import inject.Preconditions;

public final class PaymentRepositoryFactory implements Factory {
    public final PaymentModule repository;
    public final Factory dataSource;

    public PaymentRepositoryFactory(PaymentModule repository, Factory dataSource) {
        this.repository = repository;
        this.dataSource = dataSource;
    }

    @Override
    public final Object get() {
        // The data source factory is raw-typed, so a non-DataSource result fails this cast.
        DataSource source = (DataSource) dataSource.get();
        Repository result = repository.provideRepository(source);
        Preconditions.checkNotNull(result);
        return result;
    }
}
