package app.storage;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.retry.RetryPolicy;
import com.amazonaws.retry.RetryUtils;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * The first two attempts are always retried. After that, I/O causes are retried unless
 * interrupted, so a cancel stops retrying. A service error with 500, 502, 503 or 504 is retried;
 * other statuses are retried only for throttling or clock skew.
 */
public final class ServiceRetryCondition implements RetryPolicy.RetryCondition {
   @Override
   public final boolean shouldRetry(AmazonWebServiceRequest originalRequest, AmazonClientException exception, int retriesAttempted) {
      if(retriesAttempted < 2) {
         return true;
      }

      if(exception.getCause() instanceof IOException && !(exception.getCause() instanceof InterruptedIOException)) {
         return true;
      }

      if(exception instanceof AmazonServiceException) {
         AmazonServiceException serviceException = (AmazonServiceException)exception;
         int statusCode = serviceException.getStatusCode();
         if(statusCode != 500 && statusCode != 503 && statusCode != 502 && statusCode != 504) {
            if(RetryUtils.isThrottlingException(serviceException)) {
               return true;
            }

            if(!RetryUtils.isClockSkewError(serviceException)) {
               return false;
            }
         }

         return true;
      }

      return false;
   }
}
