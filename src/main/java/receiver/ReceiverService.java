/*
 * Client side of a Binder interface with one call, sendBundle. asInterface returns the in-process
 * implementation when the binder has one, or else a proxy that writes the Bundle into a Parcel,
 * transacts, and reads back an int result.
 */
package receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    public int sendBundle(Bundle b) throws RemoteException;

    static abstract class ReceiverServiceStub extends Binder implements ReceiverService {
        public static final int DEFAULT_CODE=0;
        public static ReceiverService asInterface(IBinder remote){
            IInterface queriedService=remote.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if(queriedService!=null && queriedService instanceof ReceiverService)
                return (ReceiverService)queriedService;
            return new ReceiverServiceProxy(remote);
        }
        public static final class ReceiverServiceProxy implements ReceiverService{
            public IBinder remote;
            public ReceiverServiceProxy(IBinder remote){this.remote=remote;}
            @Override
            public final int sendBundle(Bundle b) throws RemoteException{
                Parcel queryData= Parcel.obtain();
                Parcel requestData= Parcel.obtain();
                try{
                    queryData.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The 1 marks a non-null Bundle ahead of its contents, which is the usual AIDL
                    // encoding the receiving side reads first.
                    queryData.writeInt(1);
                    b.writeToParcel(queryData, 0);
                    int requestOutcome=DEFAULT_CODE;
                    // Transaction code 1 selects sendBundle, and flags of 0 make the call
                    // synchronous, so the reply is filled before transact returns.
                    boolean connection=remote.transact(1, queryData, requestData,requestOutcome);
                    if(!connection) requestOutcome=DEFAULT_CODE;
                    // readException rethrows any exception the remote side wrote, so it must come
                    // before the int reply is read.
                    requestData.readException();
                    requestOutcome=requestData.readInt();
                    return requestOutcome;
                }finally{
                    requestData.recycle();
                    queryData.recycle();
                }
            }
            @Override
            public final IBinder asBinder(){return this.remote;}
        }
    }
}
