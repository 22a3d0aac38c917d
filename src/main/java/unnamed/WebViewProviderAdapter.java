/*
 * Adapts one wrapped target object to many interfaces, so the same class serves several roles:
 * WebView provider factory, start-up configuration, start-up callback, web message listener, file
 * opener, message field writer and response finisher. Each method casts target to the type its
 * role needs, so an instance only works for the methods that match what it was built around; any
 * other call fails with a ClassCastException. The kind byte is fixed at construction and picks the
 * branch in openChannel and finishResponse. startUp builds two more adapters, one over the config
 * and one over the callback, which the factory later calls back through the getters and onSuccess.
 */
package unnamed;

import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.WebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpCallbackBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpConfigBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewStartUpResultBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class WebViewProviderAdapter
    implements WebMessageListenerBoundaryInterface,
        WebViewProviderCompat,
        WebViewStartUpCallbackBoundaryInterface,
        WebViewStartUpConfigBoundaryInterface,
        ResponseHandler {
  /**
   * Values set by the constructors: 8, 9 and 1, or the caller's byte; only 12 and 10 are tested,
   * and every other value takes the default branch.
   */
  public final byte kind;
  /**
   * Not final: the no-argument constructor leaves it null and onPostMessage assigns it afterwards.
   */
  public Object target;

  public WebViewProviderAdapter(FontTarget target) {
    this.kind = 8;
    // static read; ensures the holder class is initialized
    byte[] bytes = SharedBytes.bytes;
    this.target = target;
    // Back-reference, so the FontTarget can reach the adapter that writes through it.
    target.wrapper = this;
  }

  public void disableFavicons() {
    ((WebSettingsBoundaryInterface) target).setDownloadFaviconsEnabled(false);
  }

  /**
   * Kind 12 opens target as a File; any other kind treats it as a ParcelFileDescriptor.
   */
  public final FileChannel openChannel() throws IOException {
    switch (kind) {
      case 12:
        File file = (File) target;
        // Closing the returned channel also closes its FileInputStream.
        return new FileInputStream(file).getChannel();

      default:
        ParcelFileDescriptor pfd = (ParcelFileDescriptor) target;
        FileChannel fileChannel = null;
        // getStatSize reports -1 when the descriptor is not a regular file, such as a pipe or
        // socket; the descriptor is closed before the error so it is not left open.
        if (pfd.getStatSize() != -1) {
          // AutoCloseInputStream closes the descriptor when the stream or channel is closed, so
          // the caller owns it from here.
          fileChannel = new ParcelFileDescriptor.AutoCloseInputStream(pfd).getChannel();
        } else {
          pfd.close();
          CompatHelper.throwIllegalArgument("Not a file: " + pfd);
        }
        return fileChannel;
    }
  }

  @Override
  public final void startUp(StartUpConfig config, DelegatingCallback callback) {
    WebViewProviderFactoryBoundaryInterface factory =
        (WebViewProviderFactoryBoundaryInterface) target;
    factory.startUpWebView(
        new BoundaryWrapper(new WebViewProviderAdapter(config, (byte) 5)),
        new BoundaryWrapper(
            new WebViewProviderAdapter(new DelegatingCallback(callback, (byte) 18), (byte) 4)));
  }

  @Override
  public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
    // The factory returns an InvocationHandler; castTo turns it into a typed proxy. The profile
    // store, statics and converter getters work the same way.
    return (WebViewProviderBoundaryInterface)
        InterfaceProxy.castTo(
            WebViewProviderBoundaryInterface.class,
            ((WebViewProviderFactoryBoundaryInterface) target).createWebView(webView));
  }

  @Override
  public final String[] fetchSupportedFeatures() {
    return ((WebViewProviderFactoryBoundaryInterface) target).getSupportedFeatures();
  }

  /**
   * Writes a length-delimited field (wire type 2 in the protobuf encoding): tag, then the size as
   * a varint, then the body. The size has to come first so a reader knows where the field ends,
   * and serializedSize must match the bytes the serializer writes through this adapter.
   */
  public final void writeMessageField(int fieldNumber, Object value, MessageSerializer serializer) {
    FontTarget target = (FontTarget) this.target;
    ProtoMessage message = (ProtoMessage) value;
    target.writeTag(fieldNumber, 2);
    target.writeVarint32(message.serializedSize(serializer));
    serializer.writeTo(message, this);
  }

  @Override
  public final Executor getBackgroundExecutor() {
    return ((StartUpConfig) target).backgroundExecutor;
  }

  @Override
  public final Set getProfileNamesToLoad() {
    return ((StartUpConfig) target).profileNamesToLoad;
  }

  @Override
  public final ProfileStoreBoundaryInterface getProfileStore() {
    return (ProfileStoreBoundaryInterface)
        InterfaceProxy.castTo(
            ProfileStoreBoundaryInterface.class,
            ((WebViewProviderFactoryBoundaryInterface) target).getProfileStore());
  }

  @Override
  public final StaticsBoundaryInterface getStatics() {
    return (StaticsBoundaryInterface)
        InterfaceProxy.castTo(
            StaticsBoundaryInterface.class,
            ((WebViewProviderFactoryBoundaryInterface) target).getStatics());
  }

  @Override
  public final String[] getSupportedFeatures() {
    // The features this adapter supports on the callback side, built fresh on each call;
    // fetchSupportedFeatures asks the factory instead.
    String[] supportedFeatures = new String[2];
    supportedFeatures[0] = "WEB_MESSAGE_LISTENER";
    supportedFeatures[1] = "WEB_MESSAGE_ARRAY_BUFFER";
    return supportedFeatures;
  }

  @Override
  public final WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
    return (WebkitToCompatConverterBoundaryInterface)
        InterfaceProxy.castTo(
            WebkitToCompatConverterBoundaryInterface.class,
            ((WebViewProviderFactoryBoundaryInterface) target).getWebkitToCompatConverter());
  }

  @Override
  public final void onPostMessage(
      WebView webView,
      InvocationHandler messageInvocationHandler,
      Uri sourceOrigin,
      boolean isMainFrame,
      InvocationHandler replyProxyInvocationHandler) {
    WebMessageBoundaryInterface messagePayload =
        (WebMessageBoundaryInterface)
            InterfaceProxy.castTo(WebMessageBoundaryInterface.class, messageInvocationHandler);

    InvocationHandler[] invocationHandlers = messagePayload.getPorts();
    WebViewProviderAdapter[] chromiumWebMessagePorts =
        new WebViewProviderAdapter[invocationHandlers.length];

    // Each port handler becomes a kind-1 adapter whose target is the port proxy, in the order
    // getPorts returned them.
    for (int i = 0; i < invocationHandlers.length; i++) {
      InvocationHandler invocationHandler = invocationHandlers[i];
      WebViewProviderAdapter port = new WebViewProviderAdapter();
      port.target =
          (WebMessagePortBoundaryInterface)
              InterfaceProxy.castTo(WebMessagePortBoundaryInterface.class, invocationHandler);
      chromiumWebMessagePorts[i] = port;
    }

    PostedMessage postedMessage = null;
    // With typed payloads, type 0 gives a string and type 1 an array buffer. Any other type leaves
    // postedMessage null, so the callback below is skipped and the message is dropped. Without
    // typed payloads, getData supplies the message.
    if (FeatureFlags.WEB_MESSAGE_PAYLOAD.isSupported()) {
      WebMessagePayloadBoundaryInterface message =
          (WebMessagePayloadBoundaryInterface)
              InterfaceProxy.castTo(
                  WebMessagePayloadBoundaryInterface.class, messagePayload.getMessagePayload());

      switch (message.getType()) {
        case 0:
          postedMessage = new PostedMessage(message.getAsString(), chromiumWebMessagePorts);
          break;
        case 1:
          postedMessage = new PostedMessage(message.getAsArrayBuffer(), chromiumWebMessagePorts);
          break;
      }
    } else {
      postedMessage = new PostedMessage(messagePayload.getData(), chromiumWebMessagePorts);
    }

    if (postedMessage != null) {
      IsomorphicObjectBoundaryInterface replyProxy =
          (JsReplyProxyBoundaryInterface)
              InterfaceProxy.castTo(JsReplyProxyBoundaryInterface.class, replyProxyInvocationHandler);
      // The peer comes from the reply proxy itself; PeerFactory is handed over for building one.
      MessagePeer peer =
          (MessagePeer) replyProxy.getOrCreatePeer(new PeerFactory(replyProxy, (byte) 3));

      ((MessageCallback) target)
          .onPostMessage(webView, postedMessage, sourceOrigin, isMainFrame, peer);
    }
  }

  @Override
  public final void onSuccess(InvocationHandler responseHandler) {
    WebViewStartUpResultBoundaryInterface result =
        (WebViewStartUpResultBoundaryInterface)
            InterfaceProxy.castTo(WebViewStartUpResultBoundaryInterface.class, responseHandler);
    // Fails with NullPointerException before any list is read if the cast yielded null.
    Objects.requireNonNull(result);

    List<Throwable> blockingStartUpLocations = result.getBlockingStartUpLocations();
    ArrayList ret = new ArrayList();
    for (Throwable s : blockingStartUpLocations) {
      ret.add(new StartUpLocation(s));
    }

    // Stays null when async locations are unsupported, so receivers of RedirectCallback must
    // accept a null async list. Blocking locations are always gathered.
    ArrayList<StartUpLocation> ret2 = null;
    if (FeatureFlags.ASYNC_START_UP_LOCATIONS.isSupported()) {
      List<Throwable> asyncStartUpLocations = result.getAsyncStartUpLocations();
      ret2 = new ArrayList();
      for (Throwable s : asyncStartUpLocations) {
        ret2.add(new StartUpLocation(s));
      }
    }

    RedirectCallback redirected = new RedirectCallback(ret, ret2, result, (byte) 2);

    ((DelegatingCallback) target).postResult(redirected);
  }

  @Override
  public final boolean shouldRunUiThreadStartUpTasks() {
    return ((StartUpConfig) target).runUiThreadStartUpTasks;
  }

  @Override
  public final void finishResponse() throws IOException {
    // Kind 10 only closes the resource stream.
    switch (kind) {
      case 10:
        ResourceStream resourceStream = (ResourceStream) target;
        resourceStream.close();
        break;

      default:
        RequestExecutor requestExecutor = (RequestExecutor) target;
        HttpRequest httpRequest = requestExecutor.request;
        // The compare-and-set lets onResponseStarted fire only on the move from state 1 to 4. A
        // repeat call, or a state another thread has already changed, skips it.
        if (httpRequest.state.compareAndSet(1, 4)) {
          requestExecutor.callback.onResponseStarted(httpRequest, httpRequest.responseInfo);
        }
        break;
    }
  }

  public WebViewProviderAdapter(Object target, byte kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Used for message ports; target is assigned by the caller.
   */
  public WebViewProviderAdapter() {
    this.kind = 1;
  }

  public WebViewProviderAdapter(FontTarget target, byte kind) {
    this.kind = 9;
    // static read; ensures the holder class is initialized
    byte[] bytes = FrameBytes.bytes;
    // Links the FontTarget back to this adapter, as the single-argument FontTarget constructor
    // does.
    this.target = target;
    target.wrapper = this;
  }
}
