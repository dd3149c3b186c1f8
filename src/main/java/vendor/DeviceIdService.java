package vendor;

/**
 * The id service that StaticServiceConnection binds: the calls of IdProviderService.
 */
public interface DeviceIdService extends IdProviderService {
}
