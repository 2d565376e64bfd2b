package com.philips.cl.di.figaro.businesslogic;

import android.content.Context;

import com.philips.cl.di.figaro.icp.ICPConstants;
import com.philips.cl.di.figaro.icp.ICPEventListener;
import com.philips.cl.di.figaro.icp.ICPHandler;
import com.philips.cl.di.figaro.icp.dto.BaseDto;
import com.philips.cl.di.figaro.icp.exception.FigaroException;
import com.philips.cl.di.figaro.icp.requesthandler.BaseRequestHandler;
import com.philips.cl.di.figaro.icp.requesthandler.ServicePortalRequestHandler;
import com.philips.cl.di.figaro.icp.requesthandler.SignOnRequestHandler;
import com.philips.cl.di.figaro.icp.responsehandler.DataCollectionResponseHandler;
import com.philips.cl.di.figaro.icp.responsehandler.ServicePortalResponseHandler;
import com.philips.cl.di.figaro.icp.responsehandler.SignOnResponseHandler;
import com.philips.cl.di.picasso.PicassoApplication;
import com.philips.icpinterface.configuration.Params;

/**
* ICPController is used to initialize the request and response handlers
* based on the type of call. ICPController delegates the calls to these handlers.
*/

public class ICPController {
    Context context;
    Params params;
    ICPHandler handler;
    private BaseDto dto;
    private PicassoApplication application;

    public ICPController(Context context, Params params, BaseDto dto,
            ICPHandler handler) {
        this.context = context;
        this.params = params;
        this.dto = dto;
        this.handler = handler;
        // The application context must be a PicassoApplication, or this cast throws
        // ClassCastException.
        application = (PicassoApplication) context.getApplicationContext();
    }

    /**
     * Method used to initialize the handlers.
     *
     * @param type
     * @throws FigaroException
     */
    public void initICPClient(short type) throws FigaroException {
        // Only signs on. No response listener is registered and no request is executed.
        BaseRequestHandler requestHandler = createRequestHandler(type);
        if (requestHandler == null || !requestHandler.initSignOn()) {
            throw new FigaroException(
             "Initialization Error.");
        }
    }

    /**
     * Method used to initialize the handlers and make the request call
     * based on the request type.
     *
     * @param type
     * @throws FigaroException
     */
    public void handleRequestResponse(short type) throws FigaroException {
        ICPEventListener eventListener = createResponseHandler(type);
        BaseRequestHandler requestHandler = createRequestHandler(type);
        // The listener is registered on the shared handler before sign-on and execute, so
        // responses raised by those calls reach it.
        handler.setHandler(eventListener);
        if (requestHandler == null || !requestHandler.initSignOn()) {
            throw new FigaroException(
             "Initialization Error.");
        }
        // signonComplete is reported only when execute returns true. A false result ends quietly,
        // with no exception.
        boolean isDataUploaded = requestHandler.execute();
        if (isDataUploaded) {
            application.signonComplete();
        }
    }

    /**
     * Method used by ICPController to create the appropriate request handlers
     * based on the request type.
     *
     * @param type
     * @return requestHandler
     */
    private BaseRequestHandler createRequestHandler(short type) {
        BaseRequestHandler requestHandler = null;
        // Type 1 builds a sign-on handler and type 2 a service-portal handler. Any other type,
        // data collection included, returns null, which the callers report as an initialization
        // error.
        switch (type) {
        case ICPConstants.SIGNON:
            requestHandler = new SignOnRequestHandler(context, handler, params,
                    dto);
            break;
        case ICPConstants.SERVICEPORTAL:
            requestHandler = new ServicePortalRequestHandler(context, handler,
                    params, dto);
            break;
        default:
            break;
        }
        return requestHandler;
    }

    /**
     * Method used by ICPController to create the appropriate response handlers
     * based on the request type.
     *
     * @param type
     * @return eventListener
     */
    private ICPEventListener createResponseHandler(short type) {
        ICPEventListener eventListener = null;
        // Types 1 and 2 mirror the request handlers, and type 3 also yields a data-collection
        // listener. Any other type returns null.
        switch (type) {
        case ICPConstants.SIGNON:
            eventListener = new SignOnResponseHandler(context);
            break;
        case ICPConstants.SERVICEPORTAL:
            eventListener = new ServicePortalResponseHandler(context);
            break;
        case ICPConstants.DATACOLLECTION:
            eventListener = new DataCollectionResponseHandler(context);
            break;
        default:
            break;
        }
        return eventListener;
    }

}
