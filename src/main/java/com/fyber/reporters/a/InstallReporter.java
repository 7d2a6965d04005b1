package com.fyber.reporters.a;

import android.support.annotation.NonNull;

import com.fyber.Fyber;
import com.fyber.exceptions.IdException;
import com.fyber.reporters.Reporter;
import com.fyber.utils.u_2;

/**
 * Reports app installs.
 */
final public class InstallReporter extends Reporter {

    //region Public API

    /**
     * Creates an instance of an installation reporting client
     *
     * @throws com.fyber.exceptions.IdException if the provided id is an advertiser app id
     */
    public static InstallReporter create(@NonNull final String appId) throws IdException {

        // Ids for which this check is true never reach the constructor, so every instance holds an
        // id that passed it.
        if (com.fyber.a.a.b(appId)) {

            throw new IdException("Advertiser AppID cannot be used to report an appstart");
        }

        // The only way to get an instance; the constructor is private so the check above cannot be
        // bypassed.
        return new InstallReporter(appId);

    }

    //endregion

    //region Constructor

    /**
     * Initializes the install reporter
     */
    private InstallReporter(@NonNull final String appId) {

        super(appId);
    }

    //endregion

    //region Extension override

    @Override
    protected final u_2 a(final u_2 dataContainer) {

        return dataContainer.a(true);
    }

    @Override
    protected final String c() {

        return "installs";
    }

    @Override
    protected final String d() {

        return "InstallReporter";
    }

    @Override
    protected final c e() {

        // Builds a new anonymous instance on every call; its a() deliberately does no work.
        return new c() {

            @Override
            public final void a() {

                //nothing to do here..
            }

            @Override
            protected final String b() {

                return "InstallReporter";
            }
        };
    }

    @Override
    protected final com.fyber.a.a b() {

        return Fyber.getConfigs().e();
    }

    //endregion
}
